/*
 * Loads an XML document from the app's assets at construction and keeps its root element for later
 * queries; the root stays null when loading fails. getMaskList scans every sort element and turns
 * each nested item of the sorts whose name attribute matches into a Mask. Two helpers write and
 * read strings in the app's private file storage.
 */
package com.rd.huatest.util;

import android.content.Context;

import com.rd.huatest.entity.Mask;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CategoryManager {
	Context mContext = null;
	Element root = null;

	public CategoryManager(Context c, String src) {
		mContext = c;
		initXML(src);
	}

	/**
	 * Parse errors are printed and leave root null. The finally block closes the asset stream in
	 * every case.
	 */
	private void initXML(String source) {
		InputStream inputStream = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();

			inputStream = mContext.getResources().getAssets().open(source);
			Document document = documentBuilder.parse(inputStream);
			root = document.getDocumentElement();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<Mask> getMaskList(String name) {
		ArrayList<Mask> al = new ArrayList<Mask>();
		// getElementsByTagName finds descendants at any depth, so nested sort elements are
		// included too.
		NodeList nl = root.getElementsByTagName("sort");
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) node;
				String v = e.getAttribute("name");
				// Every sort with a matching name contributes its items, so duplicates of a name
				// merge into one list.
				if (v.equals(name)) {
					NodeList el = e.getElementsByTagName("item");
					for (int k = 0; k < el.getLength(); k++) {
						Mask mask = new Mask();
						Element item = (Element) el.item(k);
						String id = item.getAttribute("id");
						// The item's text becomes the Mask name, its "name" attribute becomes the
						// path, and the type comes from the parent sort.
						String name1 = item.getTextContent();
						String path = item.getAttribute("name");
						String author = item.getAttribute("author");
						mask.setId(id);
						mask.setName(name1);
						mask.setPath(path);
						mask.setAuthor(author);
						mask.setType(e.getAttribute("type"));
						al.add(mask);
					}
				}
			}
		}
		return al;
	}

	public void writeFile(String path, String str) throws IOException {
		FileOutputStream out;
		try {
			// MODE_PRIVATE replaces any existing file. Exceptions are printed rather than thrown,
			// despite the throws clause.
			out = mContext.openFileOutput(path, mContext.MODE_PRIVATE);
			out.write(str.getBytes());
			out.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public String readFile(String path) throws IOException {

		String str = "";
		FileInputStream in;
		try {
			in = mContext.openFileInput(path);
			// Reads as many bytes as available() reports in one read and decodes them as UTF-8.
			// Any exception leaves the empty string as the result.
			int length = in.available();
			byte[] buffer = new byte[length];
			int len = in.read(buffer);
			str = new String(buffer, 0, len, "utf-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

}
