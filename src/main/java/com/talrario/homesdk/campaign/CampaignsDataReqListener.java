package com.talrario.homesdk.campaign;

/**
 * Answer to a campaigns request: the module code of the request and its result as JSON text.
 */
public interface CampaignsDataReqListener
{
	void onReqDataResult(String moduleCode, String result);
}
