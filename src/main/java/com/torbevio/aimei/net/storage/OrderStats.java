/*
 * Writes order rows to the local orders table through the shared DatabaseHelper database, one
 * insert per order, and removes them by type.
 */
package com.torbevio.aimei.net.storage;

import android.content.ContentValues;

import com.torbevio.aimei.net.db.DatabaseHelper;
import com.torbevio.aimei.net.model.Order;

/**
 * Local copy of the gold (type 0) and VIP (type 1) order history.
 */
public class OrderStats {

	/**
	 * Removes only rows whose type column matches, e.g. type 1 clears VIP orders and leaves gold
	 * orders in place.
	 */
	public void deleteAll(int type) {
		DatabaseHelper.getInstance().getWritableDatabase()
				.delete("orders", "type = ?", new String[] { String.valueOf(type) });
	}

	/**
	 * Copies each Order field into its column and inserts one row into orders.
	 */
	public void insert(Order order) {
		ContentValues values = new ContentValues();
		values.put("id", order.id);
		values.put("user_id", order.userId);
		values.put("out_trade_no", order.outTradeNo);
		values.put("subject", order.subject);
		values.put("create_time", order.createTime);
		values.put("status", order.status);
		values.put("type", order.type);
		DatabaseHelper.getInstance().getWritableDatabase().insert("orders", null, values);
	}
}
