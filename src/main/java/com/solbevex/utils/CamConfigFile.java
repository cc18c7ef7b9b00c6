/*
 * Builds a list of Ipcamera objects from a SAX parse of an XML camera configuration. startDocument
 * creates a fresh synchronized list, each "camera" start tag fills a new curCam from its
 * attributes, and the matching end tag appends it and clears curCam. Every attribute value passes
 * through CamUtils.decrypt, so it must have been written with CamUtils.encrypt.
 */
package com.solbevex.utils;

import com.solbevex.camlib.Ipcamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CamConfigFile extends DefaultHandler {
	/**
	 * Null until startDocument runs, so getCamList returns null before a parse; each new parse
	 * replaces it with a fresh list.
	 */
	protected List<Ipcamera> camList = null;
	protected Ipcamera curCam;
	protected String tagName = null;

	public List<Ipcamera> getCamList() {
		return camList;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("camera")) {
			// Adds the camera built by the matching start tag; a closing camera tag with no open
			// one would add null.
			camList.add(curCam);
			curCam = null;
		}
		tagName = null;
	}

	@Override
	public void startDocument() throws SAXException {
		camList = Collections.synchronizedList(new ArrayList<Ipcamera>());
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equals("camera")) {
			System.out.println("startElement--->" + curCam);
			curCam = new Ipcamera();
			// A missing or non-hex attribute decrypts to an empty string, so Integer.valueOf
			// throws NumberFormatException here and ends the parse; the text fields below just
			// become empty instead.
			curCam.model = Integer.valueOf(CamUtils.decrypt(attributes.getValue("model")));
			curCam.mode = Integer.valueOf(CamUtils.decrypt(attributes.getValue("mode")));
			curCam.id = CamUtils.decrypt(attributes.getValue("id"));
			curCam.alias = CamUtils.decrypt(attributes.getValue("alias"));
			curCam.ssl = Integer.valueOf(CamUtils.decrypt(attributes.getValue("ssl")));
			curCam.user = CamUtils.decrypt(attributes.getValue("user"));
			curCam.pwd = CamUtils.decrypt(attributes.getValue("pwd"));
			curCam.ddns_host = CamUtils.decrypt(attributes.getValue("ddns_host"));
			curCam.ddns_port = Integer.valueOf(CamUtils.decrypt(attributes.getValue("ddns_port")));
			curCam.buffer_time = Integer.valueOf(CamUtils.decrypt(attributes.getValue("buffer_time")));
			curCam.video_speed = Integer.valueOf(CamUtils.decrypt(attributes.getValue("video_speed_quality")));
			curCam.stream = Integer.valueOf(CamUtils.decrypt(attributes.getValue("stream")));
			curCam.GuideLine = Integer.valueOf(CamUtils.decrypt(attributes.getValue("GuideLine")));
			curCam.internet_mode = Integer.valueOf(CamUtils.decrypt(attributes.getValue("internet_mode")));
			curCam.ssid = CamUtils.decrypt(attributes.getValue("camera_ssid"));
			System.out.println(curCam);
		}
		tagName = qName;
	}
}
