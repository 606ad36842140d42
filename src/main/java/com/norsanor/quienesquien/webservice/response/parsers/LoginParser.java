/*
 * Reads a login reply into a User that carries the token and a BaseResponse that carries the code
 * and message; each missing key becomes an empty string. Call isValidResponse before
 * parseResponse, which reads loginJson without a null check, then fetch the results with the
 * getters, which return null before parsing.
 */
package com.norsanor.quienesquien.webservice.response.parsers;

import com.norsanor.quienesquien.model.User;
import com.norsanor.quienesquien.utils.StringUtils;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {
	
		private JSONObject loginJson;

		private User user;
		private BaseResponse baseResponse;
		
		private static final String USER_TOKEN = "Token";
		private static final String RESPONSE_CODE = "Code";
		private static final String RESPONSE_MESSAGE = "Message";
		
		public LoginParser (JSONObject loginJson) {
			this.loginJson = loginJson;
		}
		
		public boolean isValidResponse () {
			return loginJson == null ? false : true;
		}
		
		/**
		 * Keys are case sensitive: "Token", "Code" and "Message". The User is built before the
		 * BaseResponse, so a failure partway through leaves a user without a response object.
		 */
		public boolean parseResponse () {
			try {
				user = new User();
				user.setToken (loginJson.has(USER_TOKEN) ? StringUtils.handleNull(loginJson.getString(USER_TOKEN)) : "");
				
				baseResponse = new BaseResponse();
				baseResponse.setCode(loginJson.has(RESPONSE_CODE) ? StringUtils.handleNull(loginJson.getString(RESPONSE_CODE)) : "");	
				baseResponse.setMessage(loginJson.has(RESPONSE_MESSAGE) ? StringUtils.handleNull(loginJson.getString(RESPONSE_MESSAGE)) : "");
				
			} catch (JSONException e) {
				return false;
			}
			
			return true;
		}
		
		public BaseResponse getLoginResponse () {
			return baseResponse;
		}
		
		public User getLoginUser () {
			return user;
		}
}
