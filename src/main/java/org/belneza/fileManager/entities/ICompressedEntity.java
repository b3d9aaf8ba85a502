package org.belneza.fileManager.entities;

import java.util.zip.ZipEntry;

/**
 * Interface representing compressed entities. Used
 * to shorten checking entity cast using "instanceOf".
 */
public interface ICompressedEntity extends IEntity
{
	/*
	 * This method provides access to inner information about compressed
	 * file (or directory). Actually this is some kind of datatype masking.
	 */
	public ZipEntry getZipEntry();
}
