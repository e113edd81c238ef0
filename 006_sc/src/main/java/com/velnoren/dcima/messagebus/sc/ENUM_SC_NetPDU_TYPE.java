/*
 * Lists network PDU types, each constant carrying a @MessageBusName string separate from its Java
 * name.
 */
package com.velnoren.dcima.messagebus.sc;

import com.velnoren.dcima.messagebus.MessageBusName;

public enum ENUM_SC_NetPDU_TYPE {
	/**
	 * Each bus name swaps the SC_NetPDU_TYPE_ prefix for Net_, e.g. SC_NetPDU_TYPE_MPH_NB becomes
	 * Net_MPH_NB; renaming a constant leaves this string unchanged.
	 */
	@MessageBusName("Net_Liebert")
	SC_NetPDU_TYPE_Liebert,         
	@MessageBusName("Net_MPX")
	SC_NetPDU_TYPE_MPX,             
	@MessageBusName("Net_MPH_NB")
	SC_NetPDU_TYPE_MPH_NB,          
	@MessageBusName("Net_MPH_NC")
	SC_NetPDU_TYPE_MPH_NC,          
	@MessageBusName("Net_MPHB")
	SC_NetPDU_TYPE_MPHB,            
	@MessageBusName("Net_MPHC")
	SC_NetPDU_TYPE_MPHC,            
	@MessageBusName("Net_MPHM")
	SC_NetPDU_TYPE_MPHM,            
	@MessageBusName("Net_MPHR")
	SC_NetPDU_TYPE_MPHR,            
	@MessageBusName("Net_Geist_Monitored")
	SC_NetPDU_TYPE_Geist_Monitored, 
}
