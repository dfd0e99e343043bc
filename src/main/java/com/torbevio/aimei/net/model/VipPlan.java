/*
 * Data holder for one VIP plan, filled from the server's plan list.
 */
package com.torbevio.aimei.net.model;

/**
 * A VIP offer: months of VIP for a price in yuan.
 */
public class VipPlan {

	public int id;
	public int months;
	public String price;
	public String name;
}
