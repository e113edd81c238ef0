/*
 * Checks that every constant of ENUM_SC_NetPDU_TYPE carries a MessageBusName annotation whose
 * value no other constant shares, and checks the value for one of the constants.
 */
package com.velnoren.dcima.messagebus.sc;

import static org.junit.Assert.assertEquals;

import com.velnoren.dcima.messagebus.MessageBusName;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BaseMessageBusNameTest
{
	@Test
	public void everyConstantCarriesItsOwnBusName() throws Exception
	{
		Set<String> names = new HashSet<String>();
		for (ENUM_SC_NetPDU_TYPE type : ENUM_SC_NetPDU_TYPE.values())
		{
			// Enum constants are public static fields, so getField finds each one by its name.
			names.add(ENUM_SC_NetPDU_TYPE.class.getField(type.name()).getAnnotation(MessageBusName.class).value());
		}

		// The set drops duplicates, so equal sizes mean that every bus name is distinct.
		assertEquals(ENUM_SC_NetPDU_TYPE.values().length, names.size());
		assertEquals("Net_MPX", ENUM_SC_NetPDU_TYPE.class.getField("SC_NetPDU_TYPE_MPX").getAnnotation(MessageBusName.class).value());
	}
}
