/*
 * Reads a text config of whitespace-separated directives (context, com2sec, group, view, access)
 * into rows of a VACM MIB and a community MIB, which the constructor creates and initialises, and
 * writes those tables back out in the same directive format. parse reads the file line by line and
 * hands each non-comment line to parseLine. parseLine picks a branch by the first token, turns
 * keywords into numbers or enum values, and adds one row; an access line may also add a context
 * row. toFile walks the same tables, and the print helpers render each row so that parse can read
 * it again. Call parse before toFile so the tables hold the file's rows.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIB;
import com.mileno.snmp.mibs.community.SnmpCommunityEntry;
import com.mileno.snmp.mibs.community.SnmpCommunityTable;
import com.mileno.snmp.util.SnmpLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class VacmConfigParser	{
	public static String category = "VacmConfigParser";
	public static String tk_context = "context";
	public static String tk_com2sec = "com2sec";
	public static String tk_group = "group";
	public static String tk_view = "view";
	public static String tk_access = "access";
	public static String tk_v1 = "v1";
	public static String tk_v2c = "v2c";
	public static String tk_usm = "usm";
	public static String tk_any = "any";
	public static String tk_included = "included";
	public static String tk_excluded = "excluded";
	public static String tk_exact = "exact";
	public static String tk_partial = "partial";
	public static String tk_none = "none";
	public static String tk_noAuthNoPriv = "noauth";
	public static String tk_AuthNoPriv = "auth";
	public static String tk_AuthPriv = "priv";
	/**
	 * Column separator that toFile writes; parse splits on any whitespace through StringTokenizer,
	 * so the tab pair reads back as a single gap.
	 */
	public static String tk_sep = "\t\t";

	private String fileName;
	private Hashtable viewTable;
	private SNMP_VIEW_BASED_ACM_MIB vacmMib;
	private SNMP_COMMUNITY_MIB communityMib;
	/**
	 * Only the path is stored here; the file is not read until parse is called.
	 */
	public VacmConfigParser(String fileName)	{
			this.fileName = fileName;
			vacmMib = new SNMP_VIEW_BASED_ACM_MIB();
			vacmMib.init();
			communityMib = new SNMP_COMMUNITY_MIB();
			communityMib.init();
	}
	public SNMP_VIEW_BASED_ACM_MIB getVacmMib()	{
			return vacmMib;
	}
	public SNMP_COMMUNITY_MIB getCommunityMib()	{
			return communityMib;
	}
	public VacmMIBObjects getVacmMIBObjects()	{
			return vacmMib.getVacmMIBObjects();
	}
	public SnmpCommunityTable getCommunityTable()	{
			return communityMib.getSnmpCommunityMIBObjects().getSnmpCommunityTable();
	}
	/**
	 * Scans the context table in order, decoding each row's name with the platform default charset
	 * and comparing it to contextName; an empty table gives false.
	 */
	public boolean isValidContext(String contextName)	{
		Vector vacmContextEntries = vacmMib.getVacmMIBObjects().getVacmContextTable().getRows();
		for(int i=0;i<vacmContextEntries.size();i++)	{
			VacmContextEntry v = (VacmContextEntry)vacmContextEntries.elementAt(i);
			if(contextName.equals(new String(v.getVacmContextName())))	{
					return true;
			}
		}
		return false;
	}
	public void parse()	{
		try	{
			SnmpLogger.debug(category,"Config File - " + fileName);
			BufferedReader br = new BufferedReader(new FileReader(fileName));
			// Lines of length 0 or 1 are skipped, as are lines whose first character is '#'; a '#'
			// after leading whitespace reaches parseLine, where it matches no keyword and is
			// dropped.
			for(String line= br.readLine();line != null;line = br.readLine())	{
				if(line.length() > 1)	{
					if(line.charAt(0) != '#')	{
						parseLine(line);
					}
				}
			}
			br.close();
		}	catch(Exception e)	{
			SnmpLogger.error(category,"Error reading the vacm config file!!",e);
		}
	}
	private void parseLine(String line)	{
		try {

			SnmpLogger.debug(category,"Parsing line - " + line);
			StringTokenizer st = new StringTokenizer(line);
			if(st.countTokens() < 1)	{
				SnmpLogger.error(category,"Illegal entry - " + line);
				return;
			}
			// The first token selects the directive, ignoring case; an unknown keyword falls
			// through every branch and the line is dropped without a log message.
			String token = st.nextToken();
			if(tk_context.equalsIgnoreCase(token))	{
				if(st.countTokens() < 1)	{
					SnmpLogger.error(category,"Illegal context entry - " + line);
					return;
				}
				String contextName = st.nextToken().trim();
				// "" in the file stands for the empty context
				if(contextName.equals("\"\""))	{
					contextName = "";
				}
				// No duplicate check is made here, whereas the access branch adds a context only
				// when isValidContext reports it missing.
				VacmContextEntry entry = new VacmContextEntry(contextName.getBytes());
				getVacmMIBObjects().getVacmContextTable().addRow(entry);
			}	else	if(tk_com2sec.equalsIgnoreCase(token))	{
				if(st.countTokens() < 3)	{
					SnmpLogger.error(category,"Illegal com2sec entry - " + line);
					return;
				}
				// Fields come in the order security name, source tag, community: "com2sec local
				// default public" gives security name local, tag default and community public, and
				// any further tokens are ignored.
				String securityName = st.nextToken();
				String transportTag = st.nextToken();
				String communityName = st.nextToken();
				// The row index is the community name followed by the tag, so that example is
				// indexed by the bytes of "publicdefault"; the same community with a different tag
				// forms a separate row.
				SnmpCommunityEntry entry = new SnmpCommunityEntry((communityName + transportTag).getBytes());
				entry.setSnmpCommunityName(communityName.getBytes());
				// Each setter is followed by its cleanup_ counterpart with the same value, and the
				// group and access branches repeat this pairing.
				entry.cleanup_setSnmpCommunityName(communityName.getBytes());
				entry.setSnmpCommunitySecurityName(securityName.getBytes());
				entry.cleanup_setSnmpCommunitySecurityName(securityName.getBytes());
				entry.setSnmpCommunityTransportTag(transportTag.getBytes());
				entry.cleanup_setSnmpCommunityTransportTag(transportTag.getBytes());
				entry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
				getCommunityTable().addRow(entry);
			}	else if(tk_group.equalsIgnoreCase(token))	{
				if(st.countTokens() < 3)	{
					SnmpLogger.error(category,"Illegal group entry - " + line);
					return;
				}
				String groupName = st.nextToken();
				String secModel = st.nextToken();
				String secName = st.nextToken();
				// Group security models map v1 to 0, v2c to 1 and usm to 3, the numbers that
				// printGroupEntry turns back into words; the access branch uses its own numbering,
				// so each branch must stay in step with its own print helper.
				int secModelNumber = 0;
				if(tk_v1.equalsIgnoreCase(secModel))	{
					secModelNumber = 0;
				}	else	if(tk_v2c.equalsIgnoreCase(secModel))	{
					secModelNumber = 1;
				}	else	if(tk_usm.equalsIgnoreCase(secModel))	{
					secModelNumber = 3;
				}	else	{
					SnmpLogger.error(category,"Illegal secmodel in group entry - " + line);
					return;
				}
				// The row is indexed by security model and security name, and the group name is
				// its value.
				VacmSecurityToGroupEntry entry = new VacmSecurityToGroupEntry(secModelNumber,secName.getBytes());
				entry.setVacmGroupName(groupName.getBytes());
				entry.cleanup_setVacmGroupName(groupName.getBytes());
				entry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
				getVacmMIBObjects().getVacmSecurityToGroupTable().addRow(entry);
			}	else if(tk_view.equalsIgnoreCase(token))	{
				// The mask must be present as a token, which is why an empty mask is written as ""
				// and read back here as empty.
				if(st.countTokens() < 4)	{
					SnmpLogger.error(category,"Illegal view entry - " + line);
					return;
				}
				String viewName = st.nextToken();
				String inclexcl = st.nextToken();
				// A malformed subtree string makes SnmpOID throw; the exception is logged by the
				// catch at the end of parseLine and the line is dropped.
				SnmpOID oid = new SnmpOID(st.nextToken());
				String mask = st.nextToken();
				// "" in the file stands for the empty mask
				if(mask.equals("\"\""))	mask = "";
				int inclexclNumber = EnumVacmViewTreeFamilyType.INCLUDED;
				if(tk_included.equalsIgnoreCase(inclexcl))	{
					inclexclNumber = EnumVacmViewTreeFamilyType.INCLUDED;
				}	else	if(tk_excluded.equalsIgnoreCase(inclexcl))	{
					inclexclNumber = EnumVacmViewTreeFamilyType.EXCLUDED;
				}	else	{
					SnmpLogger.error(category,"Illegal type in group entry - " + line);
					return;
				}
				// The row is indexed by view name and subtree; for example, a line "view all
				// included <oid> """ adds an INCLUDED row for view all with an empty mask.
				VacmViewTreeFamilyEntry entry = new VacmViewTreeFamilyEntry(viewName.getBytes(),oid.toLongArray());
				entry.setVacmViewTreeFamilyMask(mask.getBytes());
				entry.setVacmViewTreeFamilyType(new EnumVacmViewTreeFamilyType(inclexclNumber));
				entry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
				getVacmMIBObjects().getVacmMIBViews().getVacmViewTreeFamilyTable().addRow(entry);
			}	else if(tk_access.equalsIgnoreCase(token))	{
				// Eight fields must follow the keyword: group, context, security model, security
				// level, match, read view, write view and notify view.
				if(st.countTokens() < 8)	{
					SnmpLogger.error(category,"Illegal access entry - " + line);
					return;
				}
				String groupName = st.nextToken();
				String context = st.nextToken();
				String secModel = st.nextToken();
				String secLevel = st.nextToken();
				String match = st.nextToken();
				String read = st.nextToken();
				String write = st.nextToken();
				String notify = st.nextToken();
				if(context.equals("\"\""))	{
					context = "";
				}

				// Only "exact" selects EXACT; any other word, including the "partial" that
				// printAccessEntry writes, selects PREFIX.
				EnumVacmAccessContextMatch matchEnum = new EnumVacmAccessContextMatch(EnumVacmAccessContextMatch.EXACT);
				if(tk_exact.equalsIgnoreCase(match))	{
					matchEnum = new EnumVacmAccessContextMatch(EnumVacmAccessContextMatch.EXACT);
					// an exact match needs the context to exist in the context table
					if(!isValidContext(context))	{
						VacmContextEntry entry = new VacmContextEntry(context.getBytes());
						getVacmMIBObjects().getVacmContextTable().addRow(entry);
					}
				}	else	{
					matchEnum = new EnumVacmAccessContextMatch(EnumVacmAccessContextMatch.PREFIX);
				}
				// In the exact case the context row has already been added by this point, so it
				// stays in the table even when this level check or the model check below rejects
				// the line.
				EnumSnmpSecurityLevel secLevelEnum;
				if(tk_noAuthNoPriv.equalsIgnoreCase(secLevel))	{
					secLevelEnum = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.NOAUTHNOPRIV);
				}	else	if(tk_AuthNoPriv.equalsIgnoreCase(secLevel))	{
					secLevelEnum = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.AUTHNOPRIV);
				}	else	if(tk_AuthPriv.equalsIgnoreCase(secLevel))	{
					secLevelEnum = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.AUTHPRIV);
				}	else	{
					SnmpLogger.error(category,"Illegal seclevel - " + secLevel + " - in access entry - " + line);
					return;
				}
				// Access security models map any to 0, v1 to 1, v2c to 2 and usm to 3, the numbers
				// printAccessEntry reads back.
				int secModelNumber = 0;
				if(tk_v1.equalsIgnoreCase(secModel))	{
					secModelNumber = 1;
				}	else	if(tk_v2c.equalsIgnoreCase(secModel))	{
					secModelNumber = 2;
				}	else	if(tk_usm.equalsIgnoreCase(secModel))	{
					secModelNumber = 3;
				}	else	if(tk_any.equalsIgnoreCase(secModel))	{
					secModelNumber = 0;
				}	else	{
					SnmpLogger.error(category,"Illegal secmodel - " + secModel + " in access entry - " + line);
					return;
				}
				// The row is indexed by group, context, model and level; the match type and view
				// names are its values, stored exactly as written, so "none" is stored as those
				// four bytes.
				VacmAccessEntry entry = new VacmAccessEntry(groupName.getBytes(),context.getBytes(),secModelNumber,secLevelEnum);
				entry.setVacmAccessContextMatch(matchEnum);
				entry.cleanup_setVacmAccessContextMatch(matchEnum);
				entry.setVacmAccessReadViewName(read.getBytes());
				entry.cleanup_setVacmAccessReadViewName(read.getBytes());
				entry.setVacmAccessWriteViewName(write.getBytes());
				entry.cleanup_setVacmAccessWriteViewName(write.getBytes());
				entry.setVacmAccessNotifyViewName(notify.getBytes());
				entry.cleanup_setVacmAccessNotifyViewName(notify.getBytes());
				entry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
				getVacmMIBObjects().getVacmAccessTable().addRow(entry);
			}
		}	catch(Exception e)	{
			// An exception from any step of a line, such as building an SnmpOID or adding a row,
			// is logged together with the line, and parsing continues with the next line.
			SnmpLogger.error(category,"Illegal entry  - " + line,e);
		}
	}
	/**
	 * Overwrites fileName with context, com2sec, group, view and access sections in that order. Each
	 * section is headed by '#' lines that parse skips. Errors are logged, not thrown.
	 */
	public void toFile(String fileName)	{
    try {
			SnmpLogger.debug(category,"Config File - " + fileName);
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
			Vector vacmContextEntries = getVacmMIBObjects().getVacmContextTable().getRows();
			pw.println("# Context Entries");
			for(int i=0;i<vacmContextEntries.size();i++)	{
				String contextName = new String(((VacmContextEntry)vacmContextEntries.elementAt(i)).getVacmContextName());
				// An empty context name is written as "" so the line keeps its second token, which
				// parseLine turns back into the empty name.
				pw.println(tk_context + tk_sep + (contextName.length() == 0 ? "\"\"" : contextName));
			}
			pw.println("");
			Vector vacmComEntries = getCommunityTable().getRows();
			pw.println("# COM2SEC Entries");
			// Column headers start with '#' so that parse skips them when the file is read back.
			pw.println("#       sec.name  source          community");
			pw.println("# -----------------------------------------------------------------------------");
			for(int i=0;i<vacmComEntries.size();i++)	{
				printSnmpCommunityEntry((SnmpCommunityEntry)vacmComEntries.elementAt(i),pw);
			}
			Vector vacmGroupEntries = getVacmMIBObjects().getVacmSecurityToGroupTable().getRows();
			pw.println("");
			pw.println("# Group Entries");
			pw.println("#             \tsec.model  sec.name");
			pw.println("# -----------------------------------------------------------------------------");
			for(int i=0;i<vacmGroupEntries.size();i++)	{
				printGroupEntry((VacmSecurityToGroupEntry)vacmGroupEntries.elementAt(i),pw);
			}
			Vector vacmViewEntries = getVacmMIBObjects().getVacmMIBViews().getVacmViewTreeFamilyTable().getRows();
			pw.println("");
			pw.println("# View Entries");
			pw.println("#           incl/excl subtree                          mask");
			pw.println("# -----------------------------------------------------------------------------");
			for(int i=0;i<vacmViewEntries.size();i++)	{
				printViewEntry((VacmViewTreeFamilyEntry)vacmViewEntries.elementAt(i),pw);
			}
			Vector vacmAccessEntries = getVacmMIBObjects().getVacmAccessTable().getRows();
			SnmpLogger.debug(category,"vacmAccessEntries.size - " + vacmAccessEntries.size());
			pw.println("");
			pw.println("# Access Entries");
			pw.println("#                context sec.model sec.level match  read   write  notif");
			pw.println("# -----------------------------------------------------------------------------");
			for(int i=0;i<vacmAccessEntries.size();i++)	{
				printAccessEntry((VacmAccessEntry)vacmAccessEntries.elementAt(i),pw);
			}
			pw.close();
    }	catch(Exception e)	{
      SnmpLogger.error(category,"Error writing to the vacm config file!!",e);
    }
	}
	/**
	 * Writes security name, transport tag and community name, the field order the com2sec branch
	 * of parseLine reads.
	 */
	private void printSnmpCommunityEntry(SnmpCommunityEntry entry,PrintWriter pw)	throws IOException	{
			StringBuffer sb = new StringBuffer(tk_com2sec);
			sb.append(tk_sep); sb.append(new String(entry.getSnmpCommunitySecurityName()));
			sb.append(tk_sep); sb.append(new String(entry.getSnmpCommunityTransportTag())); 
			sb.append(tk_sep); sb.append(new String(entry.getSnmpCommunityName()));
			pw.println(sb.toString());
	}
	private void printGroupEntry(VacmSecurityToGroupEntry entry,PrintWriter pw)	throws IOException	{
			String secModel = tk_any;
			StringBuffer sb = new StringBuffer(tk_group);
			// Models 0, 1 and 3 print as v1, v2c and usm, matching the group branch of parseLine;
			// any other number prints as any.
			if(entry.getVacmSecurityModel() == 0) 	secModel = tk_v1;
			else if(entry.getVacmSecurityModel() == 1)	secModel = tk_v2c;
			else if(entry.getVacmSecurityModel() == 3)	secModel = tk_usm;
			sb.append(tk_sep); sb.append(new String(entry.getVacmGroupName()));
			sb.append(tk_sep); sb.append(secModel); 
			sb.append(tk_sep); sb.append(new String(entry.getVacmSecurityName()));
			pw.println(sb.toString());
	}
	private void printViewEntry(VacmViewTreeFamilyEntry entry,PrintWriter pw)	throws IOException	{
			StringBuffer sb = new StringBuffer(tk_view);
			sb.append(tk_sep); sb.append(new String(entry.getVacmViewTreeFamilyViewName()));
			sb.append(tk_sep); sb.append(entry.getVacmViewTreeFamilyType().toString());
			// The subtree is written in dotted form so that SnmpOID can parse it again when the
			// file is reloaded.
			sb.append(tk_sep); sb.append(new SnmpOID(entry.getVacmViewTreeFamilySubtree()).toDottedString()); 
			// An empty mask is written as "" so it still forms a token, which parse turns back
			// into the empty mask.
			String mask = new String(entry.getVacmViewTreeFamilyMask());
			sb.append(tk_sep); sb.append(mask.length() == 0 ? "\"\"" : mask);
			pw.println(sb.toString());
	}
	private void printAccessEntry(VacmAccessEntry entry,PrintWriter pw)	throws IOException	{
			String secModel = tk_any;
			// Models 1, 2 and 3 print as v1, v2c and usm, as parseLine reads them, and any other number prints as any.
			if(entry.getVacmAccessSecurityModel() == 1) 	secModel = tk_v1;
			else if(entry.getVacmAccessSecurityModel() == 2)	secModel = tk_v2c;
			else if(entry.getVacmAccessSecurityModel() == 3)	secModel = tk_usm;
			// Any level other than the two checked prints as priv.
			String secLevel = tk_noAuthNoPriv;
			if(entry.getVacmAccessSecurityLevel().intValue() == EnumSnmpSecurityLevel.NOAUTHNOPRIV)	secLevel = tk_noAuthNoPriv;
			else if(entry.getVacmAccessSecurityLevel().intValue() == EnumSnmpSecurityLevel.AUTHNOPRIV)	secLevel = tk_AuthNoPriv;
			else	secLevel = tk_AuthPriv;
			// Every match value other than EXACT prints as partial, which parseLine reads back as
			// PREFIX.
			String match = tk_exact;
			if(entry.getVacmAccessContextMatch().intValue() == EnumVacmAccessContextMatch.EXACT)	match = tk_exact;
			else	match = tk_partial;
			String context = new String(entry.getVacmAccessContextPrefix());
			if(context.length() == 0)	context = "\"\"";
			StringBuffer sb = new StringBuffer(tk_access);
			sb.append(tk_sep); sb.append(new String(entry.getVacmGroupName()));
			sb.append(tk_sep); sb.append(context); 
			sb.append(tk_sep); sb.append(secModel);
			sb.append(tk_sep); sb.append(secLevel);
			sb.append(tk_sep); sb.append(match);
			
			// A null view name is written as none so each access line keeps all eight fields.
			sb.append(tk_sep);
			if(entry.getVacmAccessReadViewName() != null)	sb.append(new String(entry.getVacmAccessReadViewName()));
			else	sb.append(tk_none);

			sb.append(tk_sep);
			if(entry.getVacmAccessWriteViewName() != null)	sb.append(new String(entry.getVacmAccessWriteViewName()));
			else	sb.append(tk_none);

			sb.append(tk_sep);
			if(entry.getVacmAccessNotifyViewName() != null)	sb.append(new String(entry.getVacmAccessNotifyViewName()));
			else	sb.append(tk_none);

			pw.println(sb.toString());
	}
	/**
	 * Parses the file named in the first argument and writes the resulting tables to test.conf in
	 * the working directory, a round trip through parse and toFile.
	 */
	public static final void main(String args[])	{
			if(args.length < 1)	{
				System.out.println("Usage : java VacmConfigParser <filename>");
				return;
			}	
			VacmConfigParser vcp = new VacmConfigParser(args[0]);
			vcp.parse();
			vcp.toFile("test.conf");
	}
}
