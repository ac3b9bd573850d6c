// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
}
