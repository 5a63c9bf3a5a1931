/*
 * Parses an XML string into a DOM Document and reads text from it. getElementText finds the first
 * descendant element with a given tag name and returns the value of its first child through
 * getNodeText.
 */
package com.fenvenex.isdk.utils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {
    public String getElementText(Element element, String tagName) {
        // With no such tag, item(0) yields null and the result is the empty string.
        return getNodeText(element.getElementsByTagName(tagName).item(0));
    }

    public final String getNodeText(Node node) {
        if (node != null && node.hasChildNodes()) {
            Node firstChild = node.getFirstChild();
            if (firstChild != null) {
                // For an element whose first child is a text node, this is that text; if the first
                // child is an element, the DOM value is null.
                return firstChild.getNodeValue();
            }
        }
        return "";
    }

    public Document parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // The parser does not support this feature
        }
        try {
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xml));
            // Returns null on any parse or configuration failure after logging it, so callers must
            // check the result before use.
            return factory.newDocumentBuilder().parse(inputSource);
        } catch (ParserConfigurationException e) {
            Logger.logError("Error: ", e.getMessage());
            return null;
        } catch (SAXException e) {
            Logger.logError("Error: ", e.getMessage());
            return null;
        } catch (IOException e) {
            Logger.logError("Error: ", e.getMessage());
            return null;
        }
    }
}
