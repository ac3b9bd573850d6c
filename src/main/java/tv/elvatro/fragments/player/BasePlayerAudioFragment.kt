/*
 * Declares an abstract audio player fragment that adds nothing to BasePlayerResumeFragment.
 */
package tv.elvatro.fragments.player

abstract class BasePlayerAudioFragment : BasePlayerResumeFragment()
