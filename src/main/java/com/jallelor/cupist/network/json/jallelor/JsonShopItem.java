/*
 * One shop item with product and coupon strings, title and description, the price both as a micros
 * string and as a double, a currency code, and an integer position.
 */
package com.jallelor.cupist.network.json.jallelor;

public class JsonShopItem
{
	public String productId;
	public String transactionCouponCode;
	public String couponCode;
	public String type;
	public String title;
	public String description;
	public String price_amount_micros;
	public String price_currency_code;
	public double price;
	public int position;
}
