/*
 * Adapts one VacmViewTreeFamilyEntry to the agent's table row interface. Its index is the view
 * name followed by the subtree, and columns 3 to 6 carry the mask, family type, storage type and
 * row status. get turns an entry value into a variable binding. check_set, set, undo_set and
 * cleanup_set convert an incoming binding to the entry's type and call the entry method for that
 * column. createRow decodes an index OID into a new entry, the reverse of getIndex.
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

public class VacmViewTreeFamilyEntryInfo extends SnmpMibTableRowInfo {
	/**
	 * The wrapped entry; every column operation reads or changes this object.
	 */
	VacmViewTreeFamilyEntry vacmViewTreeFamilyEntry = null;

	public VacmViewTreeFamilyEntryInfo(VacmViewTreeFamilyEntry o) {
		super(o);
		vacmViewTreeFamilyEntry = o;
		// The row OID is the same for every view tree family row; rows differ only by the index
		// set on the next line.
		rowOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 16, 1, 5, 2, 1 });
		index = getIndex(o);
	}

	/**
	 * The view name goes first and the subtree second, the subtree appended with the flag false.
	 * createRow reads the parts back in this order, so both methods must change together.
	 */
	public static SnmpOID getIndex(VacmViewTreeFamilyEntry o) {
		SnmpOID oid = new SnmpOID(new long[] {});
		oid.append(o.getVacmViewTreeFamilyViewName());
		oid.append(o.getVacmViewTreeFamilySubtree(), false);
		return oid;
	}

	/**
	 * Builds the instance OID from the row OID, the column and the index, then wraps the value:
	 * the mask as an octet string, and the type, storage type and status as integers from their
	 * enums. Any other column number gives noSuchObject.
	 */
	public SnmpVarBind get(long column) throws SnmpReqRespException {
		SnmpOID oid = SnmpOIDUtil.createOID(getOID(), column, getIndex());
		switch ((int) column) {
		case 3:
			byte[] vacmViewTreeFamilyMask = vacmViewTreeFamilyEntry
					.getVacmViewTreeFamilyMask();
			return new SnmpVarBind(oid, new SnmpOctetString(
					vacmViewTreeFamilyMask));
		case 4:
			final int vacmViewTreeFamilyType = vacmViewTreeFamilyEntry
					.getVacmViewTreeFamilyType().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(vacmViewTreeFamilyType));
		case 5:
			final int vacmViewTreeFamilyStorageType = vacmViewTreeFamilyEntry
					.getVacmViewTreeFamilyStorageType().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(
					vacmViewTreeFamilyStorageType));
		case 6:
			final int vacmViewTreeFamilyStatus = vacmViewTreeFamilyEntry
					.getVacmViewTreeFamilyStatus().intValue();
			return new SnmpVarBind(oid, new SnmpInteger(
					vacmViewTreeFamilyStatus));
		default:
			throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}
	}

	/**
	 * Gives wrongType first when the value's SMI type does not match the column: an octet string
	 * for column 3, an integer for columns 4 to 6. An IllegalArgumentException becomes wrongValue
	 * and any other RuntimeException becomes inconsistentValue. That catch order is required
	 * because the subclass must be caught first. An unknown column falls out of the try to
	 * notWritable.
	 */
	public void check_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		try {
			switch ((int) column) {
			case 3:
				if (value.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmViewTreeFamilyEntry
						.check_setVacmViewTreeFamilyMask(value.getValue()
								.toByteArray());
				return;
			case 4:
				if (value.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmViewTreeFamilyEntry
						.check_setVacmViewTreeFamilyType(new EnumVacmViewTreeFamilyType(
								value.getValue().intValue()));
				return;
			case 5:
				if (value.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmViewTreeFamilyEntry
						.check_setVacmViewTreeFamilyStorageType(new EnumStorageType(
								value.getValue().intValue()));
				return;
			case 6:
				if (value.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				vacmViewTreeFamilyEntry.check_setVacmViewTreeFamilyStatus(new EnumRowStatus(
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
	 * Runs no type checks, so a value must have passed check_set first. For example, column 4 with
	 * integer 2 becomes an EnumVacmViewTreeFamilyType built from 2, which replaces the current
	 * type while the entry keeps the old one for undo.
	 */
	public void set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmViewTreeFamilyEntry
					.setVacmViewTreeFamilyMask(value.getValue().toByteArray());
			return;
		case 4:
			vacmViewTreeFamilyEntry
					.setVacmViewTreeFamilyType(new EnumVacmViewTreeFamilyType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmViewTreeFamilyEntry
					.setVacmViewTreeFamilyStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 6:
			vacmViewTreeFamilyEntry.setVacmViewTreeFamilyStatus(new EnumRowStatus(
					value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * For columns 3 to 5 the entry ignores the passed value and restores the one it saved, so the
	 * value only has to convert without error. Column 6 goes to the superclass's row status undo.
	 */
	public void undo_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmViewTreeFamilyEntry
					.undo_setVacmViewTreeFamilyMask(value.getValue()
							.toByteArray());
			return;
		case 4:
			vacmViewTreeFamilyEntry
					.undo_setVacmViewTreeFamilyType(new EnumVacmViewTreeFamilyType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmViewTreeFamilyEntry
					.undo_setVacmViewTreeFamilyStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 6:
			vacmViewTreeFamilyEntry.undo_setVacmViewTreeFamilyStatus(new EnumRowStatus(
					value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Column 3 clears the entry's saved mask, columns 4 and 5 do nothing in the entry, and column
	 * 6 goes to the row status cleanup.
	 */
	public void cleanup_set(long column, SnmpVarBind value)
			throws SnmpReqRespException {
		switch ((int) column) {
		case 3:
			vacmViewTreeFamilyEntry
					.cleanup_setVacmViewTreeFamilyMask(value.getValue()
							.toByteArray());
			return;
		case 4:
			vacmViewTreeFamilyEntry
					.cleanup_setVacmViewTreeFamilyType(new EnumVacmViewTreeFamilyType(
							value.getValue().intValue()));
			return;
		case 5:
			vacmViewTreeFamilyEntry
					.cleanup_setVacmViewTreeFamilyStorageType(new EnumStorageType(
							value.getValue().intValue()));
			return;
		case 6:
			vacmViewTreeFamilyEntry.cleanup_setVacmViewTreeFamilyStatus(
					new EnumRowStatus(value.getValue().intValue()));
			return;
		}
		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * Parses a copy of the index, reading the first part as the view name bytes and the next part
	 * as the subtree arcs, then builds a fresh entry and its info.
	 */
	public static SnmpMibTableRowInfo createRow(SnmpOID newRowOID) {
		try {
			SnmpOID oid = new SnmpOID(newRowOID);
			byte vacmViewTreeFamilyViewName[] = oid.getNextIndexSubComponent()
					.toByteArray();
			long vacmViewTreeFamilySubtree[] = oid.getNextIndexSubComponent()
					.toLongArray();
			VacmViewTreeFamilyEntry o = new VacmViewTreeFamilyEntry(
					vacmViewTreeFamilyViewName, vacmViewTreeFamilySubtree);
			return new VacmViewTreeFamilyEntryInfo(o);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid Index " + e);
		}
	}
}
