/*
 * Works out which notification targets should receive a notification carrying a given list of
 * varbinds, using the notification MIB's notify, filter-profile and filter tables together with
 * the target MIB. getNotificationPeerInfoList calls getNotificationTargetInfoList, which walks
 * each notify row, gathers the target address entries that the target helper matches to the row's
 * tag, and drops those that isTargetExcluded rejects. Exclusion finds the filter profile for the
 * address entry's params name, collects that profile's filter rows, and checks each varbind OID
 * with isExcluded, which picks the deciding filter among those isMatch accepts. The table rows are
 * fetched again on every call, so table changes apply to the next notification.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.mibs.target.SNMP_TARGET_MIB;
import com.mileno.snmp.mibs.target.SnmpTargetAddrEntry;
import com.mileno.snmp.mibs.target.SnmpTargetMibConfigParser;
import com.mileno.snmp.mibs.target.SnmpTargetMibHelper;
import com.mileno.snmp.util.SnmpLogger;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.math.BigInteger;
import java.util.Vector;

public class SnmpNotificationMibHelper
{
	/**
	 * Log category that this class passes to SnmpLogger.
	 */
	public static String category = "SnmpNotificationMibHelper";

	private SNMP_NOTIFICATION_MIB notificationMib = null;
	private SNMP_TARGET_MIB targetMib = null;
	private SnmpTargetMibHelper targetMibHelper = null;

	/**
	 * Pairs a surviving target address entry with the notify type of the notify row whose tag
	 * selected it.
	 */
	class SnmpNotificationTargetInfo
	{
		SnmpTargetAddrEntry targetAddrEntry;
		EnumSnmpNotifyType notificationType;
	}

	/**
	 * Builds its own SnmpTargetMibHelper over the same target MIB; it does the tag matching and
	 * the address-to-peer conversion used below.
	 */
	public SnmpNotificationMibHelper(SNMP_NOTIFICATION_MIB notificationMib, SNMP_TARGET_MIB targetMib)
	{
		this.notificationMib = notificationMib;
		this.targetMib = targetMib;
		this.targetMibHelper = new SnmpTargetMibHelper(targetMib);
	}

	public SNMP_NOTIFICATION_MIB getNotificationMib()
	{
		return notificationMib;
	}

	public SNMP_TARGET_MIB getTargetMib()
	{
		return targetMib;
	}

	/**
	 * Turns each target from getNotificationTargetInfoList into a peer plus notify type. A target
	 * whose conversion throws is logged and skipped, so the result can be shorter than the target
	 * list, and it is empty when no target survives.
	 */
	public Vector getNotificationPeerInfoList(Vector varBinds)
	{
		Vector peers = new Vector();
		Vector targetInfoList = getNotificationTargetInfoList(varBinds);

		System.out.println("targetInfoList.size() = " + targetInfoList.size());

		for (int i = 0; i < targetInfoList.size(); i++)
		{
			try
			{
				SnmpNotificationTargetInfo targetInfo =
									(SnmpNotificationTargetInfo)targetInfoList.elementAt(i);

				SnmpNotificationPeerInfo peerInfo = new SnmpNotificationPeerInfo();
				peerInfo.peer = targetMibHelper.targetAddress2SnmpPeer(targetInfo.targetAddrEntry);
				peerInfo.notificationType = targetInfo.notificationType;
			
				peers.addElement(peerInfo);
			}
			catch (Exception e)
			{
				SnmpLogger.error(category, "Error while converting target address entry to peer ", e);
			}
		}

		return peers;
	}

	/**
	 * One entry is added per pair of notify row and matching, non-excluded address, so an address
	 * selected by two notify rows appears twice, once with each row's type. An empty varbind list
	 * excludes nothing.
	 */
	public Vector getNotificationTargetInfoList(Vector varBinds)
	{
		Vector targetInfoList = new Vector();

		Vector notifyEntries = notificationMib.getSnmpNotifyObjects().
												getSnmpNotifyTable().getRows();

		for (int i = 0; i < notifyEntries.size(); i++)
		{
			SnmpNotifyEntry notifyEntry = 
					(SnmpNotifyEntry)notifyEntries.elementAt(i);

			/* target addresses whose tag list matches the notify tag */
			byte[] tag = notifyEntry.getSnmpNotifyTag();
			Vector addrEntries = targetMibHelper.getMatchingAddressEntries(tag);

			for (int j = 0; j < addrEntries.size(); j++)
			{
				SnmpTargetAddrEntry addrEntry = 
						(SnmpTargetAddrEntry)addrEntries.elementAt(j);

				if (!isTargetExcluded(addrEntry, varBinds))
				{
					SnmpNotificationTargetInfo targetInfo = 
							new SnmpNotificationTargetInfo();

					targetInfo.targetAddrEntry = addrEntry;
					targetInfo.notificationType = notifyEntry.getSnmpNotifyType();

					targetInfoList.addElement(targetInfo);										
				}
				else
				{
					SnmpLogger.debug(category, "isTargetExcluded(" 
								+ new String(addrEntry.getSnmpTargetAddrParams()) 
								+ ", " + "vbs = " + varBinds + ")" + " = true");
				}
			}
		}

		return targetInfoList;
	}

	/**
	 * Excluded only when the params name has a filter profile and at least one varbind OID is
	 * excluded by that profile's filters; with no profile every notification passes. The first
	 * excluded OID ends the scan.
	 */
	public boolean isTargetExcluded(SnmpTargetAddrEntry addrEntry, 
									Vector varBinds)
	{
		byte[] params = addrEntry.getSnmpTargetAddrParams();
		SnmpNotifyFilterProfileEntry profileEntry = 
						getProfileEntryByParamsName(params);

		if (profileEntry != null)
		{
			Vector filterEntries = 
					getMatchingFilterEntries(profileEntry.getSnmpNotifyFilterProfileName());

			for (int i = 0; i < varBinds.size(); i++)
			{
				SnmpVarBind varBind = (SnmpVarBind)varBinds.elementAt(i);
				if (isExcluded(filterEntries, varBind.getOID()))
				{
					SnmpLogger.debug(category, "Profile = " + 
							new String(profileEntry.getSnmpNotifyFilterProfileName()) + 
							" isExcluded(" + varBind.getOID().toDottedString() + 
							") = true");

					return true;
				}
			}

			return false;
		}

		/* Assume default policy to be NULL filter type */
		return false;
	}

	/**
	 * Names are compared as strings built with the platform default charset; the first profile row
	 * whose params name equals the given one wins, and null means no profile.
	 */
	public SnmpNotifyFilterProfileEntry getProfileEntryByParamsName(byte[] paramsName)
	{
		String paramsNameStr = new String(paramsName);
		Vector profileEntries = notificationMib.getSnmpNotifyObjects().getSnmpNotifyFilterProfileTable().getRows();

		for (int i = 0; i < profileEntries.size(); i++)
		{
			SnmpNotifyFilterProfileEntry profileEntry = 
					(SnmpNotifyFilterProfileEntry)profileEntries.elementAt(i);

			String targetParamsNameStr = new String(profileEntry.getSnmpTargetParamsName());

			if (paramsNameStr.equals(targetParamsNameStr))
				return profileEntry;
		}

		return null;
	}

	/**
	 * Keeps, in their given order, only the filter rows whose subtree and mask match the OID
	 * according to isMatch.
	 */
	public Vector getMatchingFilterEntries(Vector filterEntries, SnmpOID oid)
	{
		Vector matchingFilterEntries = new Vector();

		for (int i = 0; i < filterEntries.size(); i++)
		{
			SnmpNotifyFilterEntry filterEntry = (SnmpNotifyFilterEntry)
														filterEntries.elementAt(i);

			if (isMatch(filterEntry, oid))
				matchingFilterEntries.addElement(filterEntry);
		}

		return matchingFilterEntries;
	}

	/**
	 * Among the matching filters, the one whose subtree SnmpOIDUtil.compare ranks highest decides;
	 * on equal subtrees the earlier row is kept because the test is strictly less than. If that
	 * filter's type is EXCLUDED the OID is excluded; otherwise, including when no filter matches,
	 * it is included.
	 */
	public boolean isExcluded(Vector filterEntries, SnmpOID oid)
	{
		Vector matchingFilterEntries = getMatchingFilterEntries(filterEntries, oid);
		
		SnmpNotifyFilterEntry largestMatch = null;
		SnmpOID largestMatchSubTree = null;

		for (int i = 0; i < matchingFilterEntries.size(); i++)
		{
			SnmpNotifyFilterEntry filterEntry = 
					(SnmpNotifyFilterEntry)matchingFilterEntries.elementAt(i);

			SnmpOID subTree = new SnmpOID(filterEntry.getSnmpNotifyFilterSubtree());

			if (largestMatchSubTree == null ||
					SnmpOIDUtil.compare(largestMatchSubTree, subTree) < 0)
			{
				largestMatchSubTree = subTree;
				largestMatch = filterEntry;
			}
		}

		/**
		* 1 is included
		* 2 is excluded
		*/
		if (largestMatch != null &&
				largestMatch.getSnmpNotifyFilterType().intValue() == EnumSnmpNotifyFilterType.EXCLUDED)
		{
			SnmpLogger.debug(category, "excluded by matching tree = " + 
									largestMatchSubTree.toDottedString());

			return true;
		}

		/* assume by default included */
		return false;
	}

	/**
	 * Returns, in table order, every filter row whose profile name equals the given name when both
	 * are read as default-charset strings.
	 */
	public Vector getMatchingFilterEntries(byte[] filterProfileName)
	{
		Vector matchingFilters = new Vector();
		String filterProfileNameStr = new String(filterProfileName);

		Vector filterEntries = notificationMib.getSnmpNotifyObjects().
									getSnmpNotifyFilterTable().getRows();

		for (int i = 0; i < filterEntries.size(); i++)
		{
			SnmpNotifyFilterEntry filterEntry = 
					(SnmpNotifyFilterEntry)filterEntries.elementAt(i);

			String entryFilterProfileNameStr = 
					new String(filterEntry.getSnmpNotifyFilterProfileName());

			if (filterProfileNameStr.equals(entryFilterProfileNameStr))
				matchingFilters.addElement(filterEntry);
		}

		return matchingFilters;
	}

	/**
	 * The oid matches when it agrees with the subtree at every position whose mask bit is set,
	 * over the whole subtree; clear bits are wildcards, and positions past the mask's width count
	 * as set, so the empty mask compares every position. Example: mask "7F" is 01111111, width 8,
	 * so position 0 is free and positions 1-7 and any after them are compared.
	 */
	public boolean isMatch(SnmpNotifyFilterEntry filterEntry, SnmpOID oid)
	{
		SnmpOID filterSubTree = new SnmpOID(filterEntry.getSnmpNotifyFilterSubtree());

		/* an OID shorter than the filter subtree can never match */
		if (oid.getLength() < filterSubTree.getLength()) 
			return false;
		
		long[] filterValues = filterSubTree.getValue();
		long[] oidValues = oid.getValue();

		// A mask holding a non-hex character makes the BigInteger constructor throw
		// NumberFormatException, which is not caught in this method.
		String mask = new String(filterEntry.getSnmpNotifyFilterMask());
		/* the mask is held as hex text; the leading "0" lets the empty mask parse */
		BigInteger maskInt = new BigInteger("0" + mask, 16);

		// Each hex digit is 4 bits, leading zeros included, so the first digit's highest bit lines
		// up with position 0. Mask "7F" has width 8 and leaves position 0 free.
		int maskWidth = mask.length() * 4;
		
		// Example: subtree 1.3.6.1.2.1.25.5 with an empty mask compares all eight positions, so
		// 1.3.6.1.2.1.25.5.1.2.3 matches while 1.3.6.1.2.1.25.6.1.2.3 fails at position 7; OID
		// positions past the subtree's length are never checked.
		for (int i = 0; i < filterSubTree.getLength(); i++)
		{
			/* mask bits are read from the most significant bit down */
			if (i >= maskWidth || maskInt.testBit(maskWidth - 1 - i))
			{
				if (oidValues[i] != filterValues[i])
					return false;
			}
		}

		return true;
	}

	/**
	 * Reads one config file with both the target and the notification parser, builds a helper from
	 * the two MIBs, and prints the peers chosen for two single-varbind lists whose OIDs differ
	 * only at position 7.
	 */
	public static final void main(String args[]) throws Exception
	{
		if (args.length < 1)
		{
			System.out.println("Usage : java" + 
			" SnmpTargetMibConfigParser <filename>");
			return;
		}

		SnmpTargetMibConfigParser parser = new SnmpTargetMibConfigParser(args[0]);
		parser.parse();

		SnmpNotificationMibConfigParser notifyParser = 
					new SnmpNotificationMibConfigParser(args[0]);

		notifyParser.parse();

		SnmpNotificationMibHelper nmh = 
						new SnmpNotificationMibHelper(notifyParser.getNotificationMib(), 
														parser.getTargetMib());

		Vector vbs = new Vector();
		vbs.addElement(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.25.5.1.2.3")));

		Vector peers = nmh.getNotificationPeerInfoList(vbs);
		System.out.println("peers = " + peers);

		Vector vbs1 = new Vector();
		vbs1.addElement(new SnmpVarBind(new SnmpOID("1.3.6.1.2.1.25.6.1.2.3")));

		Vector peers1 = nmh.getNotificationPeerInfoList(vbs1);
		System.out.println("peers = " + peers1);	
	}
}
