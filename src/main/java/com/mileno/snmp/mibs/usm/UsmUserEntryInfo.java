/*
 * Exposes a single user row to the SNMP agent by column number. get wraps a column value in a
 * varbind; check_set checks the value's SMI type and then calls the row's check method; set,
 * undo_set and cleanup_set pass the decoded value to the matching row methods. The agent is
 * expected to call check_set first, then set, then undo_set if the request fails or cleanup_set
 * once every leaf has been set. The row index is the engine ID followed by the user name, and
 * createRow rebuilds a row from such an index.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpMibTableRowInfo;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpInteger;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpOIDUtil;

public class UsmUserEntryInfo extends SnmpMibTableRowInfo {

	/**
	 * The row that every column method reads or writes, and the same object handed to the
	 * superclass constructor.
	 */
	UsmUserEntry usmUserEntry = null;

	public UsmUserEntryInfo(UsmUserEntry entry) {
		super(entry);
		this.usmUserEntry = entry;
		// Fixed table-entry OID; get adds the column number and the index to it to name each
		// varbind.
		rowOID = new SnmpOID(new long[] { 1, 3, 6, 1, 6, 3, 15, 1, 2, 2, 1 });
		// The index is computed once here from the two key fields passed to the row's constructor.
		index = getIndex(entry);
	}

	/**
	 * Builds the instance index by appending the engine ID and then the user name to an empty OID.
	 */
	public static SnmpOID getIndex(UsmUserEntry entry) {

		SnmpOID ret = new SnmpOID(new long[]{});

		// The order of these two appends must match the order createRow reads them back.
		ret.append(entry.getUsmUserEngineID());
		ret.append(entry.getUsmUserName());

		return (ret);
	}

	/**
	 * Columns 1 and 2 hold the engine ID and user name, which form the index, so get does not
	 * serve them; they fall to default and raise NOSUCHOBJECT_ERROR, as does any column above 13.
	 */
	public SnmpVarBind get(long column) throws SnmpReqRespException {

		// For column 3, the varbind OID is built from the row OID, the number 3 and this row's
		// index.
		SnmpOID vboid = SnmpOIDUtil.createOID(getOID(), column, getIndex());

		switch ((int) column) {

			case 3: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserSecurityName()));
			}

			case 4: {
				return new SnmpVarBind(vboid, new SnmpOID(usmUserEntry
						.getUsmUserCloneFrom()));
			}

			case 5: {
				return new SnmpVarBind(vboid, new SnmpOID(usmUserEntry
						.getUsmUserAuthProtocol()));
			}

			case 6: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserAuthKeyChange()));
			}

			case 7: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserOwnAuthKeyChange()));
			}

			case 8: {
				return new SnmpVarBind(vboid, new SnmpOID(usmUserEntry
						.getUsmUserPrivProtocol()));
			}

			case 9: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserPrivKeyChange()));
			}

			case 10: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserOwnPrivKeyChange()));
			}

			case 11: {
				return new SnmpVarBind(vboid, new SnmpOctetString(usmUserEntry
						.getUsmUserPublic()));
			}

			case 12: {
				// Storage type and row status are enum wrappers, so they are sent as their plain
				// integer value.
				return new SnmpVarBind(vboid, new SnmpInteger(usmUserEntry
						.getUsmUserStorageType().intValue()));
			}

			case 13: {
				return new SnmpVarBind(vboid, new SnmpInteger(usmUserEntry
						.getUsmUserStatus().intValue()));
			}

			default:
				throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
		}
	}

	/**
	 * For each writable column (4 to 13), the value's type is checked first and the row's check
	 * method runs only if the type matches. If the type is wrong, the method throws
	 * WRONGTYPE_ERROR before any value is decoded.
	 */
	public void check_set(long column, SnmpVarBind varBind)
			throws SnmpReqRespException {

		try {
			switch ((int) column) {

			case 4: {
				if (varBind.getValue().getType() != SMI.OBJECTIDENTIFIER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserCloneFrom(varBind.getValue()
						.toLongArray());
				return;
			}

			case 5: {
				if (varBind.getValue().getType() != SMI.OBJECTIDENTIFIER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserAuthProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 6: {
				if (varBind.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 7: {
				if (varBind.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserOwnAuthKeyChange(varBind
						.getValue().toByteArray());
				return;
			}

			case 8: {
				if (varBind.getValue().getType() != SMI.OBJECTIDENTIFIER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserPrivProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 9: {
				if (varBind.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 10: {
				if (varBind.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserOwnPrivKeyChange(varBind
						.getValue().toByteArray());
				return;
			}

			case 11: {
				if (varBind.getValue().getType() != SMI.OCTETSTRING_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserPublic(varBind.getValue()
						.toByteArray());
				return;
			}

			case 12: {
				if (varBind.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				// If building EnumStorageType from an out-of-range integer throws
				// IllegalArgumentException, the catch below reports it as WRONGVALUE_ERROR.
				usmUserEntry
						.check_setUsmUserStorageType(new EnumStorageType(
								varBind.getValue().intValue()));
				return;
			}

			case 13: {
				if (varBind.getValue().getType() != SMI.INTEGER_ID) {
					throw new SnmpReqRespException(SnmpReqRespException.WRONGTYPE_ERROR);
				}
				usmUserEntry.check_setUsmUserStatus(new EnumRowStatus(
						varBind.getValue().intValue()));
				return;
			}

			// Columns outside 4 to 13 break out of the switch and reach the NOT_WRITABLE_ERROR
			// below.
			default:
				break;
			}
		} catch (IllegalArgumentException e) {
			throw new SnmpReqRespException(SnmpReqRespException.WRONGVALUE_ERROR);
		} catch (RuntimeException e) {
			throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
		}

		throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
	}

	/**
	 * The value's type is not checked again here, so set relies on check_set having passed for the
	 * same varbind. The row method keeps the previous value in its undo field before it stores a
	 * copy of the new one.
	 */
	public void set(long column, SnmpVarBind varBind)
			throws SnmpReqRespException {

		switch ((int) column) {

			case 4: {
				usmUserEntry.setUsmUserCloneFrom(varBind.getValue()
						.toLongArray());
				return;
			}

			case 5: {
				usmUserEntry.setUsmUserAuthProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 6: {
				usmUserEntry.setUsmUserAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 7: {
				usmUserEntry.setUsmUserOwnAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 8: {
				usmUserEntry.setUsmUserPrivProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 9: {
				usmUserEntry.setUsmUserPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 10: {
				usmUserEntry.setUsmUserOwnPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 11: {
				usmUserEntry.setUsmUserPublic(varBind.getValue().toByteArray());
				return;
			}

			case 12: {
				usmUserEntry
						.setUsmUserStorageType(new EnumStorageType(
								varBind.getValue().intValue()));
				return;
			}

			case 13: {
				usmUserEntry.setUsmUserStatus(new EnumRowStatus(varBind
						.getValue().intValue()));
				return;
			}

			default: {
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
			}
		}
	}

	/**
	 * The varbind value is decoded only to match the row method's signature. The row's undo
	 * methods ignore it and restore the value they saved during set.
	 */
	public void undo_set(long column, SnmpVarBind varBind)
			throws SnmpReqRespException {

		switch ((int) column) {

			case 4: {
				usmUserEntry.undo_setUsmUserCloneFrom(varBind.getValue()
						.toLongArray());
				return;
			}

			case 5: {
				usmUserEntry.undo_setUsmUserAuthProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 6: {
				usmUserEntry.undo_setUsmUserAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 7: {
				usmUserEntry.undo_setUsmUserOwnAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 8: {
				usmUserEntry.undo_setUsmUserPrivProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 9: {
				usmUserEntry.undo_setUsmUserPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 10: {
				usmUserEntry.undo_setUsmUserOwnPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 11: {
				usmUserEntry.undo_setUsmUserPublic(varBind.getValue()
						.toByteArray());
				return;
			}

			case 12: {
				usmUserEntry.undo_setUsmUserStorageType(new EnumStorageType(
						varBind.getValue().intValue()));
				return;
			}

			case 13: {
				usmUserEntry.undo_setUsmUserStatus(new EnumRowStatus(varBind
						.getValue().intValue()));
				return;
			}

			default: {
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
			}
		}
	}

	/**
	 * This runs after all leaves are set. For the key-change and public columns, the row's cleanup
	 * methods drop the saved undo value; for the other columns they do nothing here.
	 */
	public void cleanup_set(long column, SnmpVarBind varBind)
			throws SnmpReqRespException {

		switch ((int) column) {

			case 4: {
				usmUserEntry.cleanup_setUsmUserCloneFrom(varBind.getValue()
						.toLongArray());
				return;
			}

			case 5: {
				usmUserEntry.cleanup_setUsmUserAuthProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 6: {
				usmUserEntry.cleanup_setUsmUserAuthKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 7: {
				usmUserEntry.cleanup_setUsmUserOwnAuthKeyChange(varBind
						.getValue().toByteArray());
				return;
			}

			case 8: {
				usmUserEntry.cleanup_setUsmUserPrivProtocol(varBind.getValue()
						.toLongArray());
				return;
			}

			case 9: {
				usmUserEntry.cleanup_setUsmUserPrivKeyChange(varBind.getValue()
						.toByteArray());
				return;
			}

			case 10: {
				usmUserEntry.cleanup_setUsmUserOwnPrivKeyChange(varBind
						.getValue().toByteArray());
				return;
			}

			case 11: {
				usmUserEntry.cleanup_setUsmUserPublic(varBind.getValue()
						.toByteArray());
				return;
			}

			case 12: {
				usmUserEntry
						.cleanup_setUsmUserStorageType(new EnumStorageType(
								varBind.getValue().intValue()));
				return;
			}

			// Status cleanup goes on to the superclass row-status handling through the row.
			case 13: {
				usmUserEntry.cleanup_setUsmUserStatus(new EnumRowStatus(
						varBind.getValue().intValue()));
				return;
			}

			default: {
				throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
			}
		}
	}

	/**
	 * This method is useful for creating the other direction ! from the index
	 * to your column values
	 */

	public static SnmpMibTableRowInfo createRow(SnmpOID index) {
		// The index must hold two sub-components, read in the order getIndex wrote them: engine
		// ID, then user name.
		try {
			SnmpOID newIndex = new SnmpOID(index);

			byte[] usmUserEngineID = newIndex.getNextIndexSubComponent()
					.toByteArray();
			byte[] usmUserName = newIndex.getNextIndexSubComponent()
					.toByteArray();

			UsmUserEntry usmUserEntry = new UsmUserEntry(usmUserEngineID,
					usmUserName);

			// The new row keeps all other columns at the defaults set in its field initializers.
			return (new UsmUserEntryInfo(usmUserEntry));
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid Index " + e);
		}
	}
}
