package org.belneza.fileManager.entities;

import java.io.File;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * Интерфейс свободной дисковой сущности. <br>
 * Служит для взаимодействия между классами View и Model.
 */
public interface IEntity
{
	/*
	 * This 3 methods are getters. They obtain some data without doing
	 * some perfoming calculations. Getters.
	 */
	File getFile();
	/**
	 * Null for the global root from EntityFactory.createGlobalRootDirEntity; otherwise the parent
	 * the factory caller passed.
	 */
	IEntity getParent();
	/**
	 * The type (see AbstractType) carries icon, colour and viewer. Among the getters below,
	 * Entity.equals compares getFullName; getLastModified is in milliseconds, 0 for disks; getSize
	 * is 0 for directories and disks.
	 */
	IEntityType getType();


	
	/*
	 * This methods are like getters. But they contains some perfoming logic.
	 * Simple "return" operator is not sufficient in these cases.
	 */
	/**
	 * Получает имя, видимое пользоателю. <br>
	 * <br>
	 * <b>WATCH OUT:</b> не используйте этот метод, когда необходимо получить индентификатор файла.
	 * Следует пользоваться методом {@link #getFullName()} для этих целей.
	 * Каждый free{@link IEntity} является таковым только при наличии корреляции с физическим файлом,
	 * представление которого можно получить при помощи метода {@link #getFile()}.
	 * @return
	 * краткое имя
	 */
	String getShortName();

	
	/**
	 * Gives entities identificator. This value can be used as a hash-code.
	 * @return
	 * полное имя (уникальный идентификатор файла)
	 */
	String getFullName();
	
	
	/**
	 * Опция времени файла.
	 * @return
	 * время последней модификации в таймштепе
	 */
	long getLastModified();
	
	/**
	 * Файловая опция размера файла.
	 * @return
	 * размер в байтах
	 */
	long getSize();
	
	
	
	/* This methods provide "instanceof" check. */
	/* [1] */
	boolean isArchiveEntity();
	
	/* [1] */
	boolean isCompressedEntity();
	
	/* [1] */
	boolean isFileEntity();
	
	/* [1] */
	boolean isDirEntity();
	
	/* [1] */
	boolean isDiskEntity();

	
	
	/* This method are needed for updating metadata. */
	/* [2] */
	boolean isTreeRoot();
	
	/* [2] */
	boolean hasChildren();
	
	
	/* [1] - This is marker interfaces. Instead of using them
	 * it is possible to employ "toString()" method of entities.
	 * But it gives problems when searching keystrokes are applied
	 * to representation component. */
	/* This methods are needed for tree constructing. [2] - 'root' together with
	 * 'hasChildren' give information sufficient for partial (local) tree update. */
}
