/*
 * Plain holder of one order the game asks to pay for; every field starts null or 0 until set, and
 * nothing here checks the values.
 */
package com.u8.sdk;

/**
 * 支付参数
 */
public class PayParams {
	private String productId;
	//单位：元
	private int price;
	private String orderID;
	private String extension;

	public String getProductId(){
		return productId;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}

	public int getPrice(){
		return price;
	}

	public void setPrice(int price){
		this.price = price;
	}

	public String getOrderID(){
		return orderID;
	}

	public void setOrderID(String orderID){
		this.orderID = orderID;
	}

	public String getExtension(){
		return extension;
	}

	public void setExtension(String extension){
		this.extension = extension;
	}
}
