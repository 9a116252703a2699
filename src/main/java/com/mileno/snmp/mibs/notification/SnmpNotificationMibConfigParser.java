/*
 * Loads notify, profile and filter lines from a whitespace-separated text file into the tables of
 * an in-memory notification MIB, and writes those tables back out in the same token order so the
 * output can be parsed again. The constructor builds and initializes the MIB, parse reads the file
 * line by line and hands each line to parseLine, and print or toFile dump the three tables. Every
 * loaded row is marked ACTIVE. Errors are logged rather than thrown, so a bad line or file leaves
 * whatever rows were already added.
 */
package com.mileno.snmp.mibs.notification;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads in a config file and fills the notification mib tables in memory from it,
 * and can write those tables back out in the same format.
 */
public class SnmpNotificationMibConfigParser {
    
    /**
     * Logger category used for every message from this class.
     */
    public static String category = "SnmpNotificationMibConfigParser";
    
    public static String tk_notify = "notify";
    public static String tk_profile = "profile";
    public static String tk_filter = "filter";
    public static String tk_included = "included";
    public static String tk_excluded = "excluded";
    public static String tk_trap = "trap";
    public static String tk_inform = "inform";
    
    /**
     * Written between fields on output; parsing splits on any whitespace, so hand-edited files may
     * use spaces as well.
     */
    public static String tk_sep = "\t\t";
    private String fileName;
    private SNMP_NOTIFICATION_MIB notificationMib;
    
    /** Create a new instance of SnmpNotificationMibConfigParser.
     * @param file - The name of the config file which should be parsed. It is expected that the file is not a binary file.
     */
    public SnmpNotificationMibConfigParser(String file) {
        fileName = file;
        // The MIB is created and initialized here, so getSnmpNotifyObjects returns usable tables
        // before parse runs.
        notificationMib = new SNMP_NOTIFICATION_MIB();
        notificationMib.init();
    }
    
    public SNMP_NOTIFICATION_MIB getNotificationMib() {
        return notificationMib;
    }
    
    public SnmpNotifyObjects getSnmpNotifyObjects() {
        return notificationMib.getSnmpNotifyObjects();
    }
    
    /**
     * Only I/O failures end the loop early, because parseLine catches its own errors. Rows from
     * lines read before such a failure stay in the tables.
     */
    public void parse() {
        BufferedReader reader = null;
        try {
            
            SnmpLogger.debug(category,"Config File - " + fileName);
            
            reader = new BufferedReader( new FileReader(fileName));
            String line = reader.readLine();
            while(line != null) {
                // Skips empty lines, one-character lines and lines starting with '#'. A line that
                // begins with whitespace and then '#' is not skipped here; parseLine sees "#" as a
                // key that matches no keyword and ignores it.
                if(line.length()<=1 || line.charAt(0) == '#') {
                    line = reader.readLine();
                    continue;
                }
                parseLine(line);
                line = reader.readLine();
            }
            // Closed again in the finally block; closing a BufferedReader that is already closed
            // has no effect.
            reader.close();
        } catch(Exception e) {
            SnmpLogger.error(category,"Error reading the vacm config file!!",e);
        } finally {
            try { if(reader != null) reader.close(); } catch(IOException e) { }
        }
    }
    
    /** Parse a notify, profile or filter entry and add it to the matching notification mib table.
     * @param line The line to parse.
     */
    private void parseLine(String line) {
        // The catch at the end turns any failure on this line into a log message, so later lines
        // still load.
        try {
            
            SnmpLogger.debug(category,"Parsing line - " + line);
            
            StringTokenizer st = new StringTokenizer(line);
            // Only true for a line made entirely of whitespace and longer than one character.
            if(st.countTokens() < 1) {
                SnmpLogger.error(category,"Illegal entry - " + line);
                return;
            }
            
            String key = st.nextToken();
            
            if(tk_notify.equalsIgnoreCase(key)) {
                // Needs name, tag and type after the keyword; any further tokens are ignored.
                if(st.countTokens()<3 ) {
                    SnmpLogger.error(category,"Illegal notify entry - " + line);
                    return;
                }
                
                String name = st.nextToken().trim();
                // Converted with the platform default charset, as the printing side converts back.
                // A name or tag containing whitespace would be split into separate tokens, so such
                // values can't be loaded.
                SnmpNotifyEntry entry = new SnmpNotifyEntry(name.getBytes());
                
                String tag = st.nextToken().trim();
                
                
                entry.setSnmpNotifyTag(tag.getBytes());
                
                String theType = st.nextToken().trim();
                // A type word that is neither trap nor inform keeps this default. For example,
                // "notify n t foo" loads as a trap.
                EnumSnmpNotifyType type = new EnumSnmpNotifyType();
                if(theType.equalsIgnoreCase(tk_trap)) {
                    type = new EnumSnmpNotifyType(EnumSnmpNotifyType.TRAP);
                } else if(theType.equalsIgnoreCase(tk_inform)) {
                    type = new EnumSnmpNotifyType(EnumSnmpNotifyType.INFORM);
                }
                
                entry.setSnmpNotifyType(type);
                
                EnumRowStatus status = new EnumRowStatus(EnumRowStatus.ACTIVE);
                entry.setRowStatus(status);
                
                
                getSnmpNotifyObjects().getSnmpNotifyTable().addRow(entry);
                
            } else if(tk_profile.equalsIgnoreCase(key)) {
                // Profile lines give the profile name and then the params name. The params name
                // goes to the entry's constructor and the profile name is set as a column, and
                // printProfileEntry writes them back in the same order.
                if(st.countTokens() < 2) {
                    SnmpLogger.error(category,"Illegal profile entry - " + line);
                    return;
                }
                String profName = st.nextToken();
                String paramName = st.nextToken();
                
                SnmpNotifyFilterProfileEntry entry = new SnmpNotifyFilterProfileEntry(paramName.getBytes());
                entry.setSnmpNotifyFilterProfileName(profName.getBytes());
                EnumRowStatus status = new EnumRowStatus(EnumRowStatus.ACTIVE);
                entry.setRowStatus(status);
                getSnmpNotifyObjects().getSnmpNotifyFilterProfileTable().addRow(entry);
                
            } else if(tk_filter.equalsIgnoreCase(key)) {
                // Expects profile name, filter type, subtree and mask, so all four must be
                // present for a line to load.
                if(st.countTokens() < 4) {
                    SnmpLogger.error(category,"Illegal filter entry - " + line);
                    return;
                }
                
                String profName = st.nextToken();
                String filterType = st.nextToken();
                // An unrecognized type word leaves the default, included.
                EnumSnmpNotifyFilterType type = new EnumSnmpNotifyFilterType();
                if(filterType.equalsIgnoreCase(tk_excluded)) {
                    type = new EnumSnmpNotifyFilterType(EnumSnmpNotifyFilterType.EXCLUDED);
                } else if(filterType.equalsIgnoreCase(tk_included)) {
                    type = new EnumSnmpNotifyFilterType(EnumSnmpNotifyFilterType.INCLUDED);
                }
                
                String subtreeText = st.nextToken();
                // If this constructor throws on a malformed subtree, the catch below logs the line
                // and no filter row is added.
                SnmpOID oid = new SnmpOID(subtreeText);
                String mask = st.nextToken();
                // "" in the file stands for the empty mask
                if(mask.equals("\"\"")) mask = "";
                
                // The row is keyed by the profile name bytes and the subtree arcs.
                SnmpNotifyFilterEntry entry = new SnmpNotifyFilterEntry(profName.getBytes(),oid.toLongArray());
                entry.setSnmpNotifyFilterMask(mask.getBytes());
                entry.setSnmpNotifyFilterType(type);                
                EnumRowStatus status = new EnumRowStatus(EnumRowStatus.ACTIVE);
                entry.setRowStatus(status);
                getSnmpNotifyObjects().getSnmpNotifyFilterTable().addRow(entry);
            }
        } catch (Exception e) {
            SnmpLogger.error(category,"Illegal entry  - " + line,e);
        }
    }
    
    /**
     * Write out the notification mib tables to the given config file.
     */
    public void toFile(String fileName) {
        // Writes to the file name passed in, not the one given to the constructor; main relies on
        // this to write a separate output file.
        PrintWriter writer;
        try {
            
            SnmpLogger.debug(category,"Config File - " + fileName);
            
            writer = new PrintWriter( new BufferedWriter( new FileWriter(fileName)));
            print(writer);
            writer.close();            
        } catch(Exception e) {
            SnmpLogger.error(category,"Error writing to the vacm config file!!",e);
        }
    }
    
    /**
     * Method which actually prints all the info to the writer.
     */
    public void print(PrintWriter writer) throws IOException {
        // Each section opens with lines that start with '#' or are empty, so parse skips them when
        // the output is read back. A failure part way through is logged, leaving the sections
        // already written.
        try {
        Vector rows = getSnmpNotifyObjects().getSnmpNotifyTable().getRows();
        writer.println("# Notify Table");
        writer.println("#\tnotify.name\t\ttag\t\tnotify.type");
        writer.println("\n# -----------------------------------------------------------------------------");
        for (int i=0; i<rows.size();i++) {
            printNotifyEntry((SnmpNotifyEntry)rows.elementAt(i),writer);
        }
        
        rows = getSnmpNotifyObjects().getSnmpNotifyFilterProfileTable().getRows();
        writer.println("\n\n# Notify Filter Profile Table");
        writer.println("#\tprofile.name\t\tparams.name");
        writer.println("\n# -----------------------------------------------------------------------------");
        for (int i=0; i<rows.size();i++) {
            printProfileEntry((SnmpNotifyFilterProfileEntry)rows.elementAt(i),writer);
        }
        
        rows = getSnmpNotifyObjects().getSnmpNotifyFilterTable().getRows();
        writer.println("\n\n# Notify Filter Table");
        writer.println("#\tfilter.name\t\tprofile.name\tincl/excl subtree \tmask");
        writer.println("\n# -----------------------------------------------------------------------------");
        for (int i=0; i<rows.size();i++) {
            printFilterEntry((SnmpNotifyFilterEntry)rows.elementAt(i),writer);
        }
        
        } catch(Exception e) {
            SnmpLogger.error(category,"Error writing to the vacm config file!!",e);
        }
    }
    
    private void printNotifyEntry(SnmpNotifyEntry entry, PrintWriter writer) throws IOException {
        StringBuffer buf = new StringBuffer(tk_notify);
        buf.append(tk_sep);
        buf.append(new String(entry.getSnmpNotifyName()));
        buf.append(tk_sep);
        buf.append(new String(entry.getSnmpNotifyTag()));
        buf.append(tk_sep);
        // Any type other than inform is written as trap, matching the default that parseLine
        // applies.
        if(entry.getSnmpNotifyType().intValue()== EnumSnmpNotifyType.INFORM) {
            buf.append(tk_inform);
        } else {
            buf.append(tk_trap);
        }
        writer.println(buf.toString());
    }
    
    private void printProfileEntry(SnmpNotifyFilterProfileEntry entry, PrintWriter writer) throws IOException {
        StringBuffer buf = new StringBuffer(tk_profile);
        buf.append(tk_sep);
        buf.append(new String(entry.getSnmpNotifyFilterProfileName()));
        buf.append(tk_sep);
        buf.append(new String(entry.getSnmpTargetParamsName()));
        writer.println(buf.toString());
    }
    
    private void printFilterEntry(SnmpNotifyFilterEntry entry, PrintWriter writer) throws IOException {
        
        StringBuffer buf = new StringBuffer(tk_filter);
        buf.append(tk_sep);
        buf.append(new String(entry.getSnmpNotifyFilterProfileName()));
        buf.append(tk_sep);
        // Any filter type other than excluded is written as included, matching parseLine's
        // default.
        if(entry.getSnmpNotifyFilterType().intValue() == EnumSnmpNotifyFilterType.EXCLUDED) {
            buf.append(tk_excluded);
        } else {
            buf.append(tk_included);
        }
        buf.append(tk_sep);
        
        // Written in dotted form, the text that parseLine passes to the SnmpOID(String)
        // constructor.
        buf.append(new SnmpOID(entry.getSnmpNotifyFilterSubtree()).toDottedString());
        buf.append(tk_sep);
        
        // An empty mask is written as "" so it still forms a token, which parse turns back into
        // the empty mask.
        String mask = new String(entry.getSnmpNotifyFilterMask());
        buf.append(mask.length() == 0 ? "\"\"" : mask);
        writer.println(buf.toString());
    }
    
    /**
     * Round-trip check: loads the file named by the first argument and writes the tables to
     * test.conf in the working directory.
     */
    public static final void main(String[] args) {
        if(args.length<1) {
            System.out.println("Usage : java SnmpNotificationMibConfigParser <filename>");
            return;
        }
        
        SnmpNotificationMibConfigParser parser = new SnmpNotificationMibConfigParser(args[0]);
        parser.parse();
        parser.toFile("test.conf");
    }
}
