package com.valnorix.shop.user.service;

import com.google.gson.JsonObject;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.VersionVO;

import java.util.ArrayList;
import java.util.List;

public class VersionServiceImpl implements VersionService {
	/**
	 * The first commit names no path for the version check; this one follows the other
	 * common/*.ashx services. The server answers for the ClientPlat/ClientVersion that
	 * AjaxUtilImpl appends to every request.
	 */
	private static final String urlVersionInfo = AppConstant.SERVIC_URL + "common/GetAppVersion.ashx";
	VersionServiceGetInfoCallBackListener CallBackListener = null;
	AjaxUtil ajax = new AjaxUtilImpl();

	@Override
	public void getInfo() {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if (CallBackListener != null)
				{
					try
					{
						ResultBusinessVO<VersionVO> data = new ResultBusinessVO<VersionVO>();
						data.setCode(result.getCode());
						data.setMsg(result.getMessage());
						JsonObject res = result.getData();
						if (res != null)
						{
							data.setData(AppConstant.GSON.fromJson(res, VersionVO.class));
						}
						CallBackListener.onSuccess(data);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						CallBackListener.onFailure(new ServiceException(error));
					}
				}
			}

			@Override
			public void onFailure(ServiceException ex)
			{
				if (CallBackListener != null)
				{
					CallBackListener.onFailure(ex);
				}
			}
		});
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ajax.post(urlVersionInfo, params);
	}

	@Override
	public void setVersionServiceGetInfoCallBackListener(VersionServiceGetInfoCallBackListener callBackListener) {
		CallBackListener = callBackListener;
	}
}
