/*
 * Exposes one VacmSecurityToGroupEntry as an SNMP table row: it builds the row's index from the
 * security model and security name, reads columns 3 to 5 into variable bindings, and forwards
 * writes to the entry. Each write to a column goes through four calls that use the same column
 * switch. check_set checks the value's type and asks the entry to check the value, set applies it,
 * and undo_set or cleanup_set then finishes it. createRow parses an index OID back into a new
 * entry, so getIndex and createRow must handle the same parts in the same order.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class VacmSecurityToGroupEntryInfo extends SnmpMibTableRowInfo {
	/**
	 * The entry that this info reads and writes; the constructor sets it to the same object it
	 * passes to the superclass.
	 */
	VacmSecurityToGroupEntry vacmSecurityToGroupEntry = null;

	public VacmSecurityToGroupEntryInfo(VacmSecurityToGroupEntry o) {
		super(o);
		vacmSecurityToGroupEntry = o;
		// The row OID is the same for every row of this kind; rows differ only by the index
		// computed on the next line.
		rowOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 16, 1, 2, 1 });
		index = getIndex(o);
	}

	/**
	 * The index is the security model followed by the security name, appended in that order.
	 * createRow reads them back in the same order, so a change to one method needs the same change
	 * in the other.
	 */
	public static SnmpOID getIndex(VacmSecurityToGroupEntry o) {
		SnmpOID oid = new SnmpOID(new long[] {});
		oid.append(o.getVacmSecurityModel());
		oid.append(o.getVacmSecurityName());
		return oid;
	}

	/**
	 * Builds the instance OID from the row OID, the requested column and this row's index, then
	 * wraps the entry's current value: column 3 as an octet string, and columns 4 and 5 as
	 * integers taken from each enum's intValue. Any other column number gives noSuchObject.
	 */
	public SnmpVarBind get(long column) throws SnmpReqRespException {
		SnmpOID oid = SnmpOIDUtil.createOID(getOID(), column, getIndex());
		switch ((int) column) {
		case 3:
			byte[] vacmGroupName = vacmSecurityToGroupEntry
					.getVacmGroupName();
			return new SnmpVarBind(oid, new SnmpOctetString(vacmGroupName));
		case 4:
			final int vacmSecurityToGroupStorageType = vacmSecurityToGroupEntry
					.getVacmSecurityToGroupStorageType().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(
					vacmSecurityToGroupStorageType));
		case 5:
			final int vacmSecurityToGroupStatus = vacmSecurityToGroupEntry
					.getVacmSecurityToGroupStatus().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(
					vacmSecurityToGroupStatus));
		default:
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}
	}

	/**
	 * A value whose SMI type does not match the column is rejected with wrongType before the entry
	 * sees it. An IllegalArgumentException raised while building the enum or inside the entry's
	 * check becomes wrongValue, and any other RuntimeException becomes inconsistentValue. The
	 * IllegalArgumentException catch must stay first because it is a subclass of RuntimeException,
	 * and Java rejects a catch that an earlier one already covers. A column outside 3 to 5 leaves
	 * the switch without returning and ends at notWritable.
	 */
	public void check_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		try {
			switch ((int) column) {
			case 3:
				if (value.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmSecurityToGroupEntry.check_setVacmGroupName(value.getValue()
						.toByteArray());
				return;
			case 4:
				if (value.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmSecurityToGroupEntry
						.check_setVacmSecurityToGroupStorageType(new EnumStorageType(
								value.getValue().intValue()));
				return;
			case 5:
				if (value.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmSecurityToGroupEntry.check_setVacmSecurityToGroupStatus(new EnumRowStatus(
						value.getValue().intValue()));
				return;
			}
		} catch (IllegalArgumentException e) {
			throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
		} catch (RuntimeException e) {
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Converts the value as check_set does but skips the type checks, so it relies on check_set
	 * having accepted the same value first. Columns outside 3 to 5 give notWritable.
	 */
	public void set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmSecurityToGroupEntry.setVacmGroupName(value.getValue()
					.toByteArray());
			return;
		case 4:
			vacmSecurityToGroupEntry
					.setVacmSecurityToGroupStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmSecurityToGroupEntry.setVacmSecurityToGroupStatus(
					new EnumRowStatus(value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Hands the value to the entry's undo method for the column; the entry decides how the earlier
	 * value comes back.
	 */
	public void undo_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmSecurityToGroupEntry.undo_setVacmGroupName(value.getValue()
					.toByteArray());
			return;
		case 4:
			vacmSecurityToGroupEntry
					.undo_setVacmSecurityToGroupStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmSecurityToGroupEntry.undo_setVacmSecurityToGroupStatus(
					new EnumRowStatus(value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Lets the entry release whatever it kept for undoing the column once the set is final.
	 */
	public void cleanup_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmSecurityToGroupEntry.cleanup_setVacmGroupName(value.getValue()
					.toByteArray());
			return;
		case 4:
			vacmSecurityToGroupEntry
					.cleanup_setVacmSecurityToGroupStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmSecurityToGroupEntry.cleanup_setVacmSecurityToGroupStatus(
					new EnumRowStatus(value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Parses a copy of the given index OID, taking the first element of the part read with
	 * argument 1 as the integer security model and the next part as the security name bytes, then
	 * builds a fresh entry and its info from them.
	 */
	public static SnmpMibTableRowInfo createRow(SnmpOID newRowOID) {
		try {
			SnmpOID oid = new SnmpOID(newRowOID);
			int vacmSecurityModel = oid.getNextIndexSubComponent(1)
					.toIntArray()[0];
			byte[] vacmSecurityName = oid.getNextIndexSubComponent()
					.toByteArray();
			VacmSecurityToGroupEntry o = new VacmSecurityToGroupEntry(
					vacmSecurityModel, vacmSecurityName);
			return new VacmSecurityToGroupEntryInfo(o);
		} catch (Exception e) {
			// Any exception while decoding or building the entry is reported as an
			// IllegalArgumentException that carries the cause's text.
			throw new IllegalArgumentException("Invalid Index " + e);
		}
	}
}
