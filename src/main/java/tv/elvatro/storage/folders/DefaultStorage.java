package tv.elvatro.storage.folders;

import tv.elvatro.storage.files.Folder;

public final class DefaultStorage extends Folder {

    /**
     * Shared instance rooted at the Elvatro folder on external storage.
     */
    public static final DefaultStorage instance = new DefaultStorage();

    private DefaultStorage() {
        super(ElvatroStorageDirectory.getDirectory());
    }

}
