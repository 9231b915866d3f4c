/*
 * Chooses where the user's current coordinates come from using the isaddress code. Code 1 reads
 * the map position, code 2 reads the address-book entry, and code 3 reads the shared department
 * location. Any other code, including the default 0 of a new object, yields an empty string.
 * isaddress and the matching source must be set before asking for coordinates, because the chosen
 * object is read without a null check.
 */
package com.valnorix.shop.common.vo;

import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;

//构造用户当前地址返回结果类
//构造说明：
/*
 * 1.传递参数  当前地址类型isaddress 1 标示 点地图地址来自百度地图     2标示来自用户地址簿   3 标示获取当前应用商场地址
 *         1-> getPositionEntity获取点地图位置
 *         2-> customerAddressVO地址簿当前地址
 * 通过 getLongitude和getLatitude获取经纬度
 * 
 */
public class UserCurrentAddressVO
{
	private int isaddress;                           //1 标示 点地图地址来自百度地图为   PositionEntity      2标示来自用户地址簿   CustomerAddressVO    3 标示获取当前应用商场地址
	PositionEntity positionEntity;                   //来自地图定位 或者自定义强制定位点
	
	CustomerAddressVO customerAddressVO;             //用户当前地址
	
	public PositionEntity getPositionEntity() {
		return positionEntity;
	}
	public void setPositionEntity(PositionEntity positionEntity) {
		this.positionEntity = positionEntity;
	}
	public CustomerAddressVO getCustomerAddressVO() {
		return customerAddressVO;
	}
	public void setCustomerAddressVO(CustomerAddressVO customerAddressVO) {
		this.customerAddressVO = customerAddressVO;
	}
	public int getIsaddress() {
		return isaddress;
	}
	public void setIsaddress(int isaddress) {
		this.isaddress = isaddress;
	}
	public String getLongitude()
	{
		switch (isaddress)
		{
		case 1:
			// Concatenating with an empty string turns the position getter's result into text,
			// matching the String that the other cases return.
			return positionEntity.getLongitude()+"";
		case 2:
			return customerAddressVO.getLongitude();
		case 3:
			// Reads the static AppStatic.department at call time, so the result follows whatever
			// that shared object holds when the getter runs.
			return AppStatic.department.getLongitude();

		default:
			return "";
		}
	}
	public String getLatitude()
	{
		switch (isaddress)
		{
		case 1:
			// The position getter's name is used as spelled; its value is converted to text the
			// same way as the longitude.
			return positionEntity.getLatitue()+"";
		case 2:
			return customerAddressVO.getLatitude();
		case 3:
			return AppStatic.department.getLatitude();

		default:
			return "";
		}
	}
	
	
	
}
