/*
 * Plain data for one purchase; type decides whether it belongs to the gold history or the VIP
 * history.
 */
package com.torbevio.aimei.net.model;

/**
 * A gold (type 0) or VIP (type 1) purchase in the order history.
 */
public class Order {

	public int id;
	public int userId;
	public String outTradeNo;
	public String subject;
	/** Epoch ms. */
	public long createTime;
	/** 1 when paid. */
	public int status;
	public int type;
}
