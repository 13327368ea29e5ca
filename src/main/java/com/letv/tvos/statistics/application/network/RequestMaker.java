/*
 * Builds the four network requests the statistics module sends: batch log upload, configuration
 * fetch, crash report and time calibration. Each builder fills a fresh HashMap of POST fields and
 * passes it to IRequest.Builder with a URL from UrlSet and a retry number of 1. All but the time
 * request begin from the shared device and app fields that getCommonParamsMap reads from the
 * static fields of Common. Three requests decode the reply with an anonymous Gson-based parser;
 * the crash request instead sets a model type and custom rules.
 */
package com.letv.tvos.statistics.application.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.letv.tvos.statistics.application.network.IRequest.Builder;
import com.letv.tvos.statistics.application.network.IRequest.RequestMethod;
import com.letv.tvos.statistics.application.network.IRequest.RequestProtocol;
import com.letv.tvos.statistics.application.parser.BaseParser;
import com.letv.tvos.statistics.model.BatchReportModel;
import com.letv.tvos.statistics.model.ConfigurationModel;
import com.letv.tvos.statistics.model.ProofTimeModel;
import com.letv.tvos.statistics.util.Common;
import com.letv.tvos.statistics.util.StringUtil;
import com.letv.tvos.statistics.util.TimeSyncUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestMaker {
	private static RequestMaker requestMaker = null;
	
	private RequestMaker(){}
	/**
	 * Synchronized so that two threads making the first call still share one instance. The class
	 * keeps no other state, so the instance only groups the builder methods.
	 */
	public synchronized static RequestMaker getInstance() {
		if(requestMaker == null){
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}
	
	public IRequest<BatchReportModel> getBatchReportRequest(ArrayList<Map<String, String>> startupsMapList, 
			ArrayList<Map<String, String>> logMapList, ArrayList<Map<String, String>> statestmpsMapList,
			ArrayList<Map<String, String>> ceventLogList, ArrayList<Map<String, String>> crashLogList){
		
		Map<String, Object> map = new HashMap<String, Object>();
		// The common fields go in first, so the puts below override any key they repeat. "ro" is
		// put again with Common.common_ro unconverted, so when that field is null the batch map
		// carries null rather than the empty string set here.
		getCommonParamsMap(map);
		map.put("wfmac", Common.common_wifiMac);
		map.put("wdmac", Common.common_lanMac);
		map.put("udid", Common.common_macAdd);
		map.put("dn", Common.common_hwModel);
		// "dvt" is the raw device clock and "pvt" comes from TimeSyncUtil, so both readings are
		// sent side by side.
		map.put("dvt", System.currentTimeMillis());
		map.put("pvt", TimeSyncUtil.currentTimeMillis());
		map.put("ro", Common.common_ro);
		// The five log lists go in under their own keys exactly as passed; a null list is stored
		// as a null value.
		map.put("startups", startupsMapList);
		map.put("durs", logMapList);
		map.put("pjumps", statestmpsMapList);
		map.put("cevents", ceventLogList);
		map.put("crashs", crashLogList);
		
		IRequest<BatchReportModel> batchReportRequest = new Builder<BatchReportModel>()
		.setRequestMethod(RequestMethod.POST)
		.setRequestProtocol(RequestProtocol.HTTP)
		.setUrlString(UrlSet.URL_BATCH_LOG_UPLOADING)
		.setRetryNumber(1)
		.setPostObject(map)
		.setUseCustomRules(false)
		.setParser(new BaseParser<IResponse<BatchReportModel>>() {
			@Override
			public IResponse<BatchReportModel> parse(String data) {
				IResponse<BatchReportModel> response = new IResponse<BatchReportModel>();
				// Malformed JSON makes Gson throw, which the catch turns into state -10000 with no
				// entity. Gson returns null without throwing for a null or empty body, so that
				// case yields state 200 with a null entity.
				try{
					BatchReportModel model = (new Gson()).fromJson(data, BatchReportModel.class);
					response.setEntity(model);
					response.setStateCode(200);
				}catch(Exception e){
					e.printStackTrace();
					response.setStateCode(-10000);
				}
				return response;
			}
		})
		.create();
		
		return batchReportRequest;
	}
	
	/**
	 * 公共业务参数
	 * @param map
	 */
	public void getCommonParamsMap(Map<String, Object> map){
		String sv = Common.common_sv;
		String sdkver = Common.common_sdkver;
		String mac = Common.common_macAdd;
		// parseInt throws NumberFormatException when common_os is null or not numeric, for example
		// "abc". The exception escapes this method and every builder that calls it.
		int os = Integer.parseInt(Common.common_os);
		String osver = String.valueOf(Common.common_osver);
		String appkey = Common.common_appkey;
		String appver = Common.common_appver;
		String pn = Common.common_packageName;
		int letv = Common.common_isLetv;
		String hwBrand = Common.common_hwBrand;
		String hwDevice = Common.common_hwDevice;
		String hwModel = Common.common_hwModel;
		String hwHardware = Common.common_hwHardware;
		String hwId = Common.common_hwId;
		String hwSerial = Common.common_hwSerial;
		String ro = Common.common_ro;
		String nt = Common.common_nt;
		String channel = Common.common_channel;
		String bundle = Common.common_bundle;
		String sessionId = Common.common_sessionId;

		// imei and sn skip changeNullToEmpty, so a null value stays null, unlike the converted
		// fields below.
		map.put("imei", Common.common_imei);
		map.put("sn", Common.common_sn);
		map.put("sv",StringUtil.changeNullToEmpty(sv));
		map.put("sdkver",StringUtil.changeNullToEmpty(sdkver));
		map.put("mac",StringUtil.changeNullToEmpty(mac));
		map.put("os",os);
		map.put("osver",StringUtil.changeNullToEmpty(osver));
		map.put("appkey",StringUtil.changeNullToEmpty(appkey));
		map.put("appver",StringUtil.changeNullToEmpty(appver));
		map.put("pn",StringUtil.changeNullToEmpty(pn));
		map.put("letv", letv);
		map.put("hwBrand",StringUtil.changeNullToEmpty(hwBrand));
		map.put("hwDevice",StringUtil.changeNullToEmpty(hwDevice));
		map.put("hwModel",StringUtil.changeNullToEmpty(hwModel));
		map.put("hwHardware",StringUtil.changeNullToEmpty(hwHardware));
		map.put("hwId",StringUtil.changeNullToEmpty(hwId));
		map.put("hwSerial",StringUtil.changeNullToEmpty(hwSerial));
		map.put("ro",StringUtil.changeNullToEmpty(ro));
		map.put("nt",StringUtil.changeNullToEmpty(nt));
		// The same channel value is sent under both "channel" and "brand" without null conversion.
		map.put("channel", channel);
		map.put("brand", channel);
		map.put("bundle",StringUtil.changeNullToEmpty(bundle));
		map.put("sessionId", StringUtil.changeNullToEmpty(sessionId));
	}
	
	public IRequest<ConfigurationModel> getConfigurationRequest(Map<String, String> stringMap){
		Map<String, Object> map = new HashMap<String, Object>();
		getCommonParamsMap(map);
		
		// Only the device clock is added here, with no synced time, and the caller's map is nested
		// under "urls".
		map.put("dvt", System.currentTimeMillis());
		map.put("urls", stringMap);
		
		IRequest<ConfigurationModel> configurationRequest = new Builder<ConfigurationModel>()
				.setRequestMethod(RequestMethod.POST)
				.setRequestProtocol(RequestProtocol.HTTP)
				.setUrlString(UrlSet.URL_CONFIGURATION_PORT)
				.setRetryNumber(1)
				.setPostObject(map)
				.setUseCustomRules(false)
				.setParser(new BaseParser<IResponse<ConfigurationModel>>() {
					@Override
					public IResponse<ConfigurationModel> parse(String data) {
						IResponse<ConfigurationModel> response = new IResponse<ConfigurationModel>();
						try{
							// Parse failures are handled as in the batch request: state -10000 on
							// an exception, and state 200 otherwise, even when the entity is null.
							ConfigurationModel model = (new Gson()).fromJson(data, ConfigurationModel.class);
							response.setEntity(model);
							response.setStateCode(200);
						}catch(Exception e){
							e.printStackTrace();
							response.setStateCode(-10000);
						}
						return response;
					}
				})
				.create();
		
		return configurationRequest;
	}
	
	public IRequest<BatchReportModel> getCrashRequest(String en, String es){
		Map<String, Object> map = new HashMap<String, Object>();
		getCommonParamsMap(map);
		
		// The two caller values are posted as given. No parser is set, so reply handling is left
		// to the model type and the custom-rules flag below.
		map.put("en", en);
		map.put("es", es);
		
		IRequest<BatchReportModel> crashRequest = new Builder<BatchReportModel>()
				.setRequestMethod(RequestMethod.POST)
				.setRequestProtocol(RequestProtocol.HTTP)
				.setUrlString(UrlSet.URL_CRASH_LOG_REPORT)
				.setRetryNumber(1)
				.setPostObject(map)
				.setModelType(new TypeToken<IResponse<BatchReportModel>>(){}.getType())
				.setUseCustomRules(true)
				.create();
		return crashRequest;
	}
	
	/**
	 * Builds the time calibration request for the given MAC address and session.
	 */
	public IRequest<ProofTimeModel> getProofTimeRequest(String timeSyncMac, String sessionId){
		// This request does not call getCommonParamsMap, so only "mac" and "sessionId" are posted,
		// and a bad common_os value cannot break it.
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("mac", timeSyncMac);
		map.put("sessionId", sessionId);
		
		IRequest<ProofTimeModel> timeRequest = new Builder<ProofTimeModel>()
				.setRequestMethod(RequestMethod.POST)
				.setRequestProtocol(RequestProtocol.HTTP)
				.setUrlString(UrlSet.URL_TIME_CALIBRATION)
				.setRetryNumber(1)
				.setPostObject(map)
				.setModelType(new TypeToken<IResponse<ProofTimeModel>>(){}.getType())
				.setUseCustomRules(false)
				.setParser(new BaseParser<IResponse<ProofTimeModel>>() {
					@Override
					public IResponse<ProofTimeModel> parse(String data) {
						IResponse<ProofTimeModel> response = new IResponse<ProofTimeModel>();
						try{
							ProofTimeModel model = (new Gson()).fromJson(data, ProofTimeModel.class);
							response.setEntity(model);
							response.setStateCode(200);
						}catch(Exception e){
							e.printStackTrace();
							response.setStateCode(-10000);
						}
						return response;
					}
				})
				.create();
		
		return timeRequest;
	}
}
