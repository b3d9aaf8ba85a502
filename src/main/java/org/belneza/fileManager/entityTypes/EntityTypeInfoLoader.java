package org.belneza.fileManager.entityTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.belneza.fileManager.utils.Tools;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * It is a class for loading information about types from the XML-file.
 * It is "package-private" class: it can be used only inside this package.
 */
class EntityTypeInfoLoader
{
	/*
	 * Establishing some tag names as final class parameters.
	 */
	private final String myRootName = "fileFormatsInformation";
	/**
	 * name, description, iconPath and priority are attributes of fileFormat. Other properties are
	 * child elements holding their data in a value attribute, except byte, which has position and
	 * value.
	 */
	private final String myFileFormatName = "fileFormat";
	private final String myNameName = "name";
	private final String myDescriptionName = "description";
	private final String myIconPathName = "iconPath";
	private final String myPriorityName = "priority";
	private final String myTypeDefinitionName = "typeDefinition";
	private final String myByFormatName = "byFormat";
	private final String myByExtensionName = "byExtension";
	private final String myMinFileSizeName = "minFileSize";
	private final String myKeyByteSetName = "keyByteSet";
	private final String myByteName = "byte";
	private final String myPositionName = "position";
	private final String myExtensionName = "extension";
	private final String myFileClassName = "fileClass";
	private final String myImageName = "image";
	private final String myArchiveName = "archive";
	private final String myExecutableName = "executable";
	private final String mySoundName = "sound";                   // Not implemented yet.
	private final String myUnknownName = "unknown";
	private final String myValueName = "value";

	/*
	 * Collection "myFileTypes" is used for storing file types
	 * built according to information kept in xml file.
	 */
	private ArrayList<AbstractType> myFileTypes = new ArrayList<AbstractType>();

	/*
	 * Only one instance of this class is used in program.
	 */
	private static EntityTypeInfoLoader myInstance = null;

	/*
	 * Returns the single instance when it is needed from outside of
	 * the class.
	 */
	public static EntityTypeInfoLoader getInstance()
	{
		if (myInstance == null)
			myInstance = new EntityTypeInfoLoader();
		return myInstance;
	}

	private EntityTypeInfoLoader() {}

	/*
	 * Method loading information about file types from xml-file.
	 */
	public void loadInfo(String anURI)
	{
		// Load and check XML document.
		Document xmlDocument = Tools.getTools().loadXMLDocument(anURI);

		// An unloadable document leaves the previous list untouched.
		if (xmlDocument == null)
			return;

		Element root = xmlDocument.getDocumentElement();

		// Each load replaces the list, which getFileTypes exposes as a live read-only view;
		// EntityTypeContainer copies it with addAll.
		myFileTypes.clear();

		// Collecting information about all files.
		NodeList fileFormats = root.getElementsByTagName(myFileFormatName);

		// getElementsByTagName finds fileFormat elements at any depth, in document order; the
		// root's tag name is not checked.
		for (int i = 0; i < fileFormats.getLength(); i++)
		{
			AutomaticallyGeneratedType newType = new AutomaticallyGeneratedType();

			// A missing required attribute throws NullPointerException, and a non-numeric priority
			// throws NumberFormatException. Either one aborts the load, keeping the types added
			// before it.
			NamedNodeMap settings = fileFormats.item(i).getAttributes();

			// Сollecting information about current type.
			newType.setName(settings.getNamedItem(myNameName).getNodeValue());
			newType.setDescription(settings.getNamedItem(myDescriptionName).getNodeValue());
			newType.setIcon(settings.getNamedItem(myIconPathName).getNodeValue());
			newType.setPriority(Integer.parseInt(settings.getNamedItem(myPriorityName).getNodeValue()));

			// "Information unfolding".
			NodeList properties = fileFormats.item(i).getChildNodes();

			// Whitespace text nodes are among the children; their names match no tag and they are
			// skipped.
			for (int j = 0; j < properties.getLength(); j++)
			{
				Node property = properties.item(j);
				// Any typeDefinition value other than byFormat means matching by extension.
				String propertyName = property.getNodeName();

				// Obtain the way of type verification.
				if (propertyName.equals(myTypeDefinitionName))
					newType.setDefineByFormat(getValue(property).equals(myByFormatName));

				if (propertyName.equals(myMinFileSizeName))
					newType.setMinFileSize(Integer.parseInt(getValue(property)));

				if (propertyName.equals(myKeyByteSetName))
				{
					NodeList keyBytes = property.getChildNodes();

					for (int k = 0; k < keyBytes.getLength(); k++)
					{
						Node keyByte = keyBytes.item(k);
						// The position is decimal and the value hexadecimal: "FF" is stored as
						// 255, to compare with unsigned bytes.
						if (keyByte.getNodeName().equals(myByteName))
							newType.addKeyByte(Integer.parseInt(keyByte.getAttributes().getNamedItem(myPositionName).getNodeValue()),
												(Integer.parseInt(keyByte.getAttributes().getNamedItem(myValueName).getNodeValue(), 16)));
					}
				}

				if (propertyName.equals(myExtensionName))
					newType.setExtension(getValue(property));

				// Specifying the class of the file.
				if (propertyName.equals(myFileClassName))
				{
					// Only image, archive and executable change the viewer; any other fileClass
					// keeps the EmptyViewer default.
					if (getValue(property).equals(myImageName))
						newType.setViewer(ImageViewer.getInstance());
					if (getValue(property).equals(myArchiveName))
					{
						newType.setViewer(EmptyViewer.getInstance());
						newType.setArchiveFlag(true);
					}
					if (getValue(property).equals(myExecutableName))
					{
						newType.setViewer(ExecutableFileViewer.getInstance());
						newType.setExecutableFlag(true);
					}
				}
			}

			myFileTypes.add(newType);
		}
	}

	/*
	 * This private method of the class retrieves the value of "value" attribute. Used to reduce
	 * XML-processing code.
	 */
	private String getValue(Node aNode)
	{
		// Requires a value attribute; without one, getNamedItem returns null and this throws
		// NullPointerException.
		return aNode.getAttributes().getNamedItem(myValueName).getNodeValue();
	}

	/*
	 * This method provides access (for reading) to types collection which has been gained
	 * at information loading stage.
	 */
	public Collection<AbstractType> getFileTypes()
	{
		return Collections.unmodifiableCollection(myFileTypes);
	}
}
