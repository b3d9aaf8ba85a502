package org.belneza.fileManager.entities;

/**
 * Marker interface. Used as a flag for file entities.
 */
public interface IFileEntity extends IEntity {}
