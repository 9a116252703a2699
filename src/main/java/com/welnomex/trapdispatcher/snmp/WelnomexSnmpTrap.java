/*
 * Holds the fields of one trap as a Serializable bean, passed to the SNMP agent's remote send
 * calls. Type, subtype and number of occurrences are ints that start at 0, and every other field
 * is text. Setters store values as given without checks, so a text field can still be set to null
 * after construction.
 */
package com.welnomex.trapdispatcher.snmp;

import java.io.Serializable;

/**
 * A trap handed to the SNMP agent: type 80 is an application trap, type 90 a system-resource trap.
 * Text fields default to "" so that a default-built trap encodes.
 */
public class WelnomexSnmpTrap implements Serializable {
   /**
    * No setter checks that the type is 80 or 90, and a default-built trap has type 0.
    */
   private int trapType;
   private int trapSubType;
   private int trapNumOfOccurences;
   private String trapTimeStamp = "";
   private String trapName = "";
   private String trapDevice = "";
   private String trapFilterRequest = "";
   private String trapFilterMethod = "";
   private String trapFilterSQL = "";
   private String trapThresholdOperator = "";
   private String trapThresholdValue = "";
   private String trapOffendingValue = "";
   private String trapOffendingContent = "";
   private String severity = "";

   public int getTrapType() {
      return trapType;
   }

   public void setTrapType(int trapType) {
      this.trapType = trapType;
   }

   public int getTrapSubType() {
      return trapSubType;
   }

   public void setTrapSubType(int trapSubType) {
      this.trapSubType = trapSubType;
   }

   public int getTrapNumOfOccurences() {
      return trapNumOfOccurences;
   }

   /**
    * Zero or negative counts are accepted as given.
    */
   public void setTrapNumOfOccurences(int trapNumOfOccurences) {
      this.trapNumOfOccurences = trapNumOfOccurences;
   }

   public String getTrapTimeStamp() {
      return trapTimeStamp;
   }

   /**
    * The time stamp is kept as text and never parsed, so its format is up to the caller. Like
    * every text setter here, this stores null as given, which replaces the "" default.
    */
   public void setTrapTimeStamp(String trapTimeStamp) {
      this.trapTimeStamp = trapTimeStamp;
   }

   public String getTrapName() {
      return trapName;
   }

   public void setTrapName(String trapName) {
      this.trapName = trapName;
   }

   public String getTrapDevice() {
      return trapDevice;
   }

   public void setTrapDevice(String trapDevice) {
      this.trapDevice = trapDevice;
   }

   public String getTrapFilterRequest() {
      return trapFilterRequest;
   }

   public void setTrapFilterRequest(String trapFilterRequest) {
      this.trapFilterRequest = trapFilterRequest;
   }

   public String getTrapFilterMethod() {
      return trapFilterMethod;
   }

   public void setTrapFilterMethod(String trapFilterMethod) {
      this.trapFilterMethod = trapFilterMethod;
   }

   public String getTrapFilterSQL() {
      return trapFilterSQL;
   }

   public void setTrapFilterSQL(String trapFilterSQL) {
      this.trapFilterSQL = trapFilterSQL;
   }

   public String getTrapThresholdOperator() {
      return trapThresholdOperator;
   }

   public void setTrapThresholdOperator(String trapThresholdOperator) {
      this.trapThresholdOperator = trapThresholdOperator;
   }

   public String getTrapThresholdValue() {
      return trapThresholdValue;
   }

   public void setTrapThresholdValue(String trapThresholdValue) {
      this.trapThresholdValue = trapThresholdValue;
   }

   public String getTrapOffendingValue() {
      return trapOffendingValue;
   }

   public void setTrapOffendingValue(String trapOffendingValue) {
      this.trapOffendingValue = trapOffendingValue;
   }

   public String getTrapOffendingContent() {
      return trapOffendingContent;
   }

   public void setTrapOffendingContent(String trapOffendingContent) {
      this.trapOffendingContent = trapOffendingContent;
   }

   public String getSeverity() {
      return severity;
   }

   /**
    * Severity is free text, not a number, and no value is checked.
    */
   public void setSeverity(String severity) {
      this.severity = severity;
   }
}
