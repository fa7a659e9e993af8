package androidapp.masterchef.imagemanager;

/**
 * Checked exception of ImageManager.addToDownloadList, which its callers catch.
 */
public class NotInCacheException extends Exception {

	private static final long serialVersionUID = 1L;
}
