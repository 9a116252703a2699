/*
 * Reads a line-based target configuration file into a freshly initialised SNMP_TARGET_MIB and can
 * write the MIB back out in the same format. parse passes each non-comment line to parseLine,
 * which builds a target address row from a "target" line or a target params row from a "params"
 * line and adds it as ACTIVE to the tables of the MIB's SnmpTargetObjects. toFile and print go the
 * other way, writing all address rows and then all params rows with fields split by two tabs.
 * Errors are logged and not thrown, so one bad line is skipped while the others still load.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class SnmpTargetMibConfigParser {
  /**
   * Logger category used by every log call in this class.
   */
  public static String category = "SnmpTargetMibConfigParser";

  /**
   * Keywords are matched ignoring case when parsing, and are written exactly as spelled here.
   */
  public static String tk_target = "target";
  public static String tk_params = "params";
  public static String tk_udp = "UDP";
  public static String tk_clns = "CLNS";
  public static String tk_cons = "CONS";
  public static String tk_ipx = "IPX";
  public static String tk_v1 = "v1";
  public static String tk_v2c = "v2c";
  public static String tk_usm = "usm";
  public static String tk_any = "any";
  public static String tk_v2u = "v2u";
  public static String tk_v2s = "v2*";
  public static String tk_v3 = "v3";
  public static String tk_none = "none";
  public static String tk_noAuthNoPriv = "noauth";
  public static String tk_AuthNoPriv = "auth";
  public static String tk_AuthPriv = "priv";

  /**
   * Written between fields; parsing splits on any whitespace, so output with this separator can be
   * read back.
   */
  public static String tk_sep = "\t\t";

  private String fileName;
  private SNMP_TARGET_MIB targetMib;

  /**
   * The MIB is created and initialised at once, but the file is not opened until parse is called.
   */
  public SnmpTargetMibConfigParser(String fileName) {
    this.fileName = fileName;
    targetMib = new SNMP_TARGET_MIB();
    targetMib.init();
  }

  public SNMP_TARGET_MIB getTargetMib() {
    return targetMib;
  }

  public SnmpTargetObjects getSnmpTargetObjects() {
    return targetMib.getSnmpTargetObjects();
  }

  public void parse() {
    try {
      SnmpLogger.debug(category, "Config File - " + fileName);
      BufferedReader br = new BufferedReader(new FileReader(fileName));
      String line = br.readLine();
      while (line != null) {
        // Lines of zero or one character and lines starting with '#' are skipped; a '#' after
        // leading spaces gets through, but such a line matches no keyword and adds nothing.
        if (line.length() > 1 && line.charAt(0) != '#') {
          parseLine(line);
        }
        line = br.readLine();
      }
      br.close();
    } catch (Exception e) {
      SnmpLogger.error(category, "Error reading the vacm config file!!", e);
    }
  }

  private void parseLine(String line) {

    try {
      SnmpLogger.debug(category, "Parsing line - " + line);
      StringTokenizer st = new StringTokenizer(line);
      // Reached when a line of two or more characters holds only whitespace.
      if (st.countTokens() < 1) {
        // no tokens!!
        SnmpLogger.error(category, "Illegal entry - " + line);
        return;
      }

      String token = st.nextToken();
      // A first token other than "target" or "params" matches neither branch, so the line is
      // ignored without a log entry.
      if (tk_target.equalsIgnoreCase(token)) {
        // Create a row in the target address table
        if (st.countTokens() < 7) {
          // Seven tokens must follow the keyword: name, domain, address, timeout, retry count,
          // params name and tag list; any extra tokens are ignored.
          SnmpLogger.error(category, "Illegal target entry - " + line);
          return;
        }

        // Name...
        String targetName = st.nextToken().trim();

        // Create the target address entry
        SnmpTargetAddrEntry targetAddrEntry = new SnmpTargetAddrEntry(targetName.getBytes());

        // Domain ...
        String domainName = st.nextToken().trim();
        String address = st.nextToken().trim();

        // Only UDP is encoded; for any other domain the address token is still consumed, but
        // TDomain and TAddress are left unset.
        if (domainName.equalsIgnoreCase(SnmpTargetMibConfigParser.tk_udp)) {
          targetAddrEntry.setSnmpTargetAddrTDomain(SnmpTargetMibHelper.udpDomain.toLongArray());
          String addr = address;
          int port = 162;
          int portIdx = address.indexOf(':');
          if (portIdx != -1) {
            port = Integer.parseInt(address.substring(portIdx + 1));
            address = address.substring(0, portIdx);
          }

          byte[] ip = DataConverter.ipAddressString2ByteArray(address);

          // 4 bytes of IP address followed by 2 bytes of port
          byte[] taddress = new byte[6];
          // When the conversion returns null, the four address bytes stay zero.
          if (ip != null)
            System.arraycopy(ip, 0, taddress, 0, 4);

          // Port is stored big-endian in bytes 4 and 5, keeping only the low 16 bits: 1162 =
          // 0x048A gives 0x04 then 0x8A.
          taddress[4] = (byte)(port >> 8);
          taddress[5] = (byte)(port);

          targetAddrEntry.setSnmpTargetAddrTAddress(taddress);
        }
        // Timeout ...
        targetAddrEntry.setSnmpTargetAddrTimeout(Integer.parseInt(st.nextToken().trim()));

        // Retry count ...
        targetAddrEntry.setSnmpTargetAddrRetryCount(Integer.parseInt(st.nextToken().trim()));

        // Params...
        targetAddrEntry.setSnmpTargetAddrParams(st.nextToken().trim().getBytes());

        // Taglist
        StringBuffer tagList = new StringBuffer(st.nextToken().trim());
        // Quotes are removed and commas become spaces, so "a,b" in quotes is stored as a b, the
        // space-separated tag list.
        for (int i = 0; i < tagList.length(); i++) {
          char ch = tagList.charAt(i);
          if (ch == '"') {
            tagList.deleteCharAt(i);
          } else if (ch == ',') {
            tagList.setCharAt(i, ' ');
          }
        }
        targetAddrEntry.setSnmpTargetAddrTagList(tagList.toString().getBytes());

        // add the object to the table
        targetAddrEntry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
        // The row goes into the address table of the MIB built in the constructor.
        getSnmpTargetObjects().getSnmpTargetAddrTable().addRow(targetAddrEntry);

      } else if (tk_params.equalsIgnoreCase(token)) {
        // Create params entry..
        if (st.countTokens() < 5) {
          // Five tokens must follow the keyword: name, MP model, security model, security name and
          // security level.
          SnmpLogger.error(category, "Illegal params entry - " + line);
          return;
        }

        String paramsName = st.nextToken();
        // MP model: v1 is 0, v2c is 1, v2u and v2* are both 2, v3 is 3; any other token ends the
        // line with no row added.
        int mp = 0;
        int sm = 0;

        // MP Model..
        token = st.nextToken();
        if (tk_v1.equalsIgnoreCase(token)) {
          mp = 0;
        } else if (tk_v2c.equalsIgnoreCase(token)) {
          mp = 1;
        } else if (tk_v2u.equalsIgnoreCase(token)) {
          mp = 2;
        } else if (tk_v2s.equalsIgnoreCase(token)) {
          mp = 2;
        } else if (tk_v3.equalsIgnoreCase(token)) {
          mp = 3;
        } else {
          SnmpLogger.error(category, "Illegal secmodel in group entry - " + line);
          return;
        }

        // Security Model..
        token = st.nextToken();
        // Security model: v1 is 0, v2c is 1, usm is 3; the word "any" is not accepted here.
        if (tk_v1.equalsIgnoreCase(token)) {
          sm = 0;
        } else if (tk_v2c.equalsIgnoreCase(token)) {
          sm = 1;
        } else if (tk_usm.equalsIgnoreCase(token)) {
          sm = 3;
        } else {
          SnmpLogger.error(category, "Illegal secmodel in group entry - " + line);
          return;
        }

        // security name
        String securityName = st.nextToken();

        // security level..
        token = st.nextToken();
        EnumSnmpSecurityLevel seclevel = null;

        // Level words: noauth, auth and priv; any other word ends the line with no row added.
        if (tk_noAuthNoPriv.equalsIgnoreCase(token)) {
          seclevel = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.NOAUTHNOPRIV);
        } else if (tk_AuthNoPriv.equalsIgnoreCase(token)) {
          seclevel = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.AUTHNOPRIV);
        } else if (tk_AuthPriv.equalsIgnoreCase(token)) {
          seclevel = new EnumSnmpSecurityLevel(EnumSnmpSecurityLevel.AUTHPRIV);
        } else {
          SnmpLogger.error(category, "Illegal seclevel - " + token + " - in access entry - " + line);
          return;
        }

        // All set!! Let's create the entry and add to the table
        SnmpTargetParamsEntry targetParamsEntry = new SnmpTargetParamsEntry(paramsName.getBytes());
        targetParamsEntry.setSnmpTargetParamsMPModel(mp);
        targetParamsEntry.setSnmpTargetParamsSecurityModel(sm);
        targetParamsEntry.setSnmpTargetParamsSecurityName(securityName.getBytes());
        targetParamsEntry.setSnmpTargetParamsSecurityLevel(seclevel);

        // add the entry
        targetParamsEntry.setRowStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
        getSnmpTargetObjects().getSnmpTargetParamsTable().addRow(targetParamsEntry);
      }
    } catch (Exception e) {
      SnmpLogger.error(category, "Illegal entry  - " + line, e);
    }
  }

  // write to file...
  public void toFile(String fileName) {
    try {
      SnmpLogger.debug(category, "Config File - " + fileName);
      // FileWriter replaces any existing content of the file.
      PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
      print(pw);
      pw.close();
    } catch (Exception e) {
      SnmpLogger.error(category, "Error writing to the vacm config file!!", e);
    }
  }

  public void print(PrintWriter pw) throws IOException {

    try {
      // Address rows are written first, each after a header comment, then the params rows.
      Vector rows = getSnmpTargetObjects().getSnmpTargetAddrTable().getRows();

      pw.println("# Target Address Table");
      pw.println(
          "#\ttarget.name" +
          '\t'+
          "target.domain" +
          '\t'+
          "target.address" +
          '\t'+
          "timeout" +
          '\t'+
          "retrycount" +
          '\t'+
          "params.name taglist"
          );

      pw.println("\n"+"# "+
      "-----------------------------------------------------------------------------");

      // Print all the rows ...
      for (int i = 0; i < rows.size(); i++) {
        printTargetAddressEntry((SnmpTargetAddrEntry) rows.elementAt(i), pw);
      }

      rows = getSnmpTargetObjects().getSnmpTargetParamsTable().getRows();
      pw.println();

      pw.println("\n\n# Target Params Table");
      pw.println("#\tparams.name" +
          '\t'+
          "mp.Model" +
          '\t'+
          "sec.model" +
          ' '+
          "sec.name" +
          ' '+
          "sec.level");

      pw.println("\n"+"# "+
         "-----------------------------------------------------------------------------");

      // Print all the rows ...
      for (int i = 0; i < rows.size(); i++) {
        printTargetParamsEntry((SnmpTargetParamsEntry) rows.elementAt(i), pw);
      }

    } catch (Exception e) {
      SnmpLogger.error(category, "Error writing to the vacm config file!!", e);
    }

  }

  private void printTargetAddressEntry(SnmpTargetAddrEntry targetAddrEntry, PrintWriter pw) throws IOException {

    // target
    StringBuffer line = new StringBuffer(tk_target);
    line.append(tk_sep);

    // target name
    line.append(new String(targetAddrEntry.getSnmpTargetAddrName()));
    line.append(tk_sep);

    // domain and host
    try {
      long[] tDomain = targetAddrEntry.getSnmpTargetAddrTDomain();
      if (SnmpTargetMibHelper.udpDomain.equals(new SnmpOID(tDomain))) {

        byte[] taddress = targetAddrEntry.getSnmpTargetAddrTAddress();
        String ip = DataConverter.toIPAddressString(taddress);
        int port = 0;
        // Port is rebuilt big-endian from bytes 4 and 5; adding 256 to a negative byte undoes sign
        // extension, so 0x04 and 0x8A (-118 becomes 138) give 4 << 8 | 138 = 1162. An array
        // shorter than six bytes supplies fewer port bytes.
        for (int i = 4; i < Math.min(6, taddress.length); i++) {
          int tmp = taddress[i];
          if (tmp < 0)
            tmp += 256;
          port |= (tmp << ((5 - i) * 8));
        }
        // For any other domain, the domain and address are left out and only the separator follows
        // the name.
        line.append(tk_udp + tk_sep);
        line.append(ip);
        line.append(":");
        line.append(port);
      }

    } catch (Exception e) {
      SnmpLogger.error(category, "Error while retrieving the host information", e);
    }
    line.append(tk_sep);

    // timeout
    line.append(targetAddrEntry.getSnmpTargetAddrTimeout());
    line.append(tk_sep);

    // retry count
    line.append(targetAddrEntry.getSnmpTargetAddrRetryCount());
    line.append(tk_sep);

    // params name
    line.append(new String(targetAddrEntry.getSnmpTargetAddrParams()));
    line.append(tk_sep);

    // tag list
    line.append("\"");
    String taglist = new String(targetAddrEntry.getSnmpTargetAddrTagList());
    taglist = taglist.replace(' ', ',');
    line.append(taglist);
    line.append("\"");

    // Write the whole line..
    pw.println(line.toString());

  }

  private void printTargetParamsEntry(SnmpTargetParamsEntry targetParamsEntry, PrintWriter pw) throws IOException {

    // A security model outside 0, 1 and 3 is written as "any", and an MP model outside 0 to 3 as
    // "v1".
    String smStr = tk_any;
    String mpStr = tk_v1;
    String seclevelStr = tk_noAuthNoPriv;

    // sm
    if (targetParamsEntry.getSnmpTargetParamsSecurityModel() == 0) {
      smStr = tk_v1;
    } else if (targetParamsEntry.getSnmpTargetParamsSecurityModel() == 1) {
      smStr = tk_v2c;
    } else if (targetParamsEntry.getSnmpTargetParamsSecurityModel() == 3) {
      smStr = tk_usm;
    } else {
      smStr = tk_any;
    }

    // mp
    if (targetParamsEntry.getSnmpTargetParamsMPModel() == 0) {
      mpStr = tk_v1;
    } else if (targetParamsEntry.getSnmpTargetParamsMPModel() == 1) {
      mpStr = tk_v2c;
    } else if (targetParamsEntry.getSnmpTargetParamsMPModel() == 2) {
      // MP model 2 is always written as "v2*", so a "v2u" line comes back as "v2*".
      mpStr = tk_v2s;
    } else if (targetParamsEntry.getSnmpTargetParamsMPModel() == 3) {
      mpStr = tk_v3;
    } else {
      mpStr = tk_v1;
    }

    // sec level
    if (targetParamsEntry.getSnmpTargetParamsSecurityLevel().intValue() == EnumSnmpSecurityLevel.NOAUTHNOPRIV) {
      seclevelStr = tk_noAuthNoPriv;
    } else if (targetParamsEntry.getSnmpTargetParamsSecurityLevel().intValue() == EnumSnmpSecurityLevel.AUTHNOPRIV) {
      seclevelStr = tk_AuthNoPriv;
    } else {
      seclevelStr = tk_AuthPriv;
    }

    // Create the string..
    StringBuffer line = new StringBuffer(tk_params);
    line.append(tk_sep);
    line.append(new String(targetParamsEntry.getSnmpTargetParamsName()));
    line.append(tk_sep);
    line.append(mpStr);
    line.append(tk_sep);
    line.append(smStr);
    line.append(tk_sep);
    line.append(new String(targetParamsEntry.getSnmpTargetParamsSecurityName()));
    line.append(tk_sep);
    line.append(seclevelStr);

    pw.println(line.toString());
  }

  /**
   * Loads the file named by the first argument and writes it back to test.conf in the working
   * directory.
   */
  public final static void main(String args[]) {
    if (args.length < 1) {
      System.out.println("Usage : java SnmpTargetMibConfigParser <filename>");
      return;
    }
    SnmpTargetMibConfigParser parser = new SnmpTargetMibConfigParser(args[0]);
    parser.parse();
    parser.toFile("test.conf");
  }

}
