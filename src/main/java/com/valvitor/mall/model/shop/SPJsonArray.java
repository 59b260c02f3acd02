/*
 * Holds cart entries as a JSON array, with a clone that rebuilds each entry as a new object
 * carrying only the storeID, cartID, goodsNum and selected keys.
 */
package com.valvitor.mall.model.shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPJsonArray extends JSONArray{
	
	@Override
	public SPJsonArray clone(){
		SPJsonArray newItems = new SPJsonArray();
		try {
			for (int i = 0; i < this.length(); i++) {
    			JSONObject newItem = new JSONObject();
    			JSONObject item = this.getJSONObject(i);
    			newItem.put("storeID", item.getInt("storeID"));
    			newItem.put("cartID", item.getString("cartID"));
    			newItem.put("goodsNum", item.getInt("goodsNum"));
    			newItem.put("selected", item.getString("selected"));
    			newItems.put(newItem);
    		}
		} catch (JSONException e) {
			// Entries copied before the one that failed are still returned.
			e.printStackTrace();
		}
		
		return newItems;
	}
}
