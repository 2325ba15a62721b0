/*
 * Builds the sync requests for the counter API and returns the parsed JSON replies through
 * JsonClass. updateData packs the user id and three arrays into one object for the stats endpoint,
 * and getData fetches a user's stored data by id.
 */
package com.minetia.GlobalFunction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Uzklausos {
	
	private static String addStats = "http://counter-api.example/counter_api/addStats3.php";
	private static String getData = "http://counter-api.example/counter_api/getData.php";
	
	private JsonClass jsonParser = new JsonClass();
	
	public JSONObject updateData(Map<Integer, MyMap> map, ArrayList<IdDate> first, ArrayList<IdDate> reseted, String user_fb_id) {
		
		Iterator<Integer> iterator = map.keySet().iterator();
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		JSONArray jsonArrayFirst;
		JSONArray jsonArrayReseted;
		
		try {
	        json.put("user_fb_id", user_fb_id);
       	
    		int i=0;
			// Entries go in the map's key iteration order, indexed from 0.
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				 
				JSONObject jsonObj = new JSONObject();
	            jsonObj.put("id", map.get(key).getId());
	            // Content is URL-encoded with the one-argument URLEncoder.encode, which uses the
	            // platform default charset.
	            jsonObj.put("content", URLEncoder.encode(map.get(key).getContent()));
	            jsonObj.put("time", map.get(key).getTime());
	            jsonObj.put("id_u", map.get(key).getId_u());
	            jsonObj.put("delete", map.get(key).getDelete());
	            
	            jsonArray.put(i, jsonObj);
	            i++;
			}
			
			jsonArrayReseted = new JSONArray();
			
			for (int k = 0; k < reseted.size(); k++) {
				JSONObject jsonObj = new JSONObject();
	            jsonObj.put("id", reseted.get(k).getId());
	            jsonObj.put("time", reseted.get(k).getDate());
	            jsonObj.put("id_u", reseted.get(k).getId_u());
	            jsonObj.put("delete", reseted.get(k).getDelete());
	            
	            jsonArrayReseted.put(k, jsonObj);
				
			}
			
			jsonArrayFirst = new JSONArray();
			
			for (int m = 0; m < first.size(); m++) {
				JSONObject jsonObj = new JSONObject();
	            jsonObj.put("id", first.get(m).getId());
	            jsonObj.put("time", first.get(m).getDate());
	            jsonObj.put("id_u", first.get(m).getId_u());
	            jsonObj.put("delete", first.get(m).getDelete());
	            
	            jsonArrayFirst.put(m, jsonObj);	
			}
			
			// The request names the arrays data_reseted and data_first, while PushToServer reads
			// the reply's arrays as reseted and first.
			json.put("data_reseted", jsonArrayReseted);
			json.put("data", jsonArray);
			json.put("data_first", jsonArrayFirst);
        } catch(JSONException e){
        	e.printStackTrace();
        }

		return jsonParser.getJSONMain(addStats, json);
	}
	
	public JSONObject getData(String user_fb_id) {
		// The id is appended to the query string without URL encoding.
		return jsonParser.getJSONMain(getData + "?user_fb_id=" + user_fb_id);
	}
}
