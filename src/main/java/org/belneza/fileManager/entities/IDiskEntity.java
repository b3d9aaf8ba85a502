package org.belneza.fileManager.entities;

/**
 * Marker interface. Used as a flag for disk entities.
 */
public interface IDiskEntity extends IDirEntity {}
