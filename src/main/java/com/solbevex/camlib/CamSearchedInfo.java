/*
 * Serializable record of one camera found on the local network, with its network settings and
 * versions. String fields start as empty strings, so they are not null unless something sets them
 * to null.
 */
package com.solbevex.camlib;

import java.io.Serializable;

/**
 * 局域网搜索到的摄像机信息
 */
public class CamSearchedInfo implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String currect_ip = "";
	public String netmask = "";
	public String gateway = "";
	public String firmware_version = "";
	public String web_version = "";
	public int port;
	public int https_flag;
	public int id_type;
	public int model;
	public int same_subnet;
	public int dhcp_flag;

	public CamSearchedInfo() {
	}

	@Override
	public String toString() {
		// Prints id, name, IP and port only.
		return "CamSearchedInfo [id=" + id + ", name=" + name + ", currect_ip=" + currect_ip + ", port=" + port + "]";
	}
}
