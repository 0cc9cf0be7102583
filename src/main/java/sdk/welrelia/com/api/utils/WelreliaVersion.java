/*
 * Parses, holds and orders version numbers written as "welrelia major.minor.patch-EPep.hotfix".
 * The string constructor runs readWelreliaVersion and then readEpVersion, and both find their text
 * through applyRegex. The integer constructors fill the same five fields directly. compareTo
 * defines the ordering, and isBefore, isAfter, isAt and supports each read only its sign. No
 * method here changes the fields after construction, and format returns either a normalised string
 * or its input unchanged.
 */
package sdk.welrelia.com.api.utils;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version ordered by major, minor, patch, EP and hotfix, in that priority. Example: "welrelia
 * 1.6.5-EP3.2" parses to major 1, minor 6, patch 5, EP 3, hotfix 2.
 */
public class WelreliaVersion implements Comparable<WelreliaVersion> {
	/**
	 * The components are listed in comparison priority, and any part missing from the parsed text
	 * stays 0.
	 */
	private int mMajor;
    private int mMinor;
    private int mPatch;
    private int mEp;
    private int mHotfix;

    /**
     * Throws NumberFormatException unless the text starts with "welrelia", whitespace and digits
     * (case-insensitive). A missing or unreadable EP part only leaves EP and hotfix at 0.
     */
    public WelreliaVersion(String version) throws NumberFormatException{
        // Only the first call can throw; the second catches its own errors, so bad EP text alone
        // never makes construction fail.
        readWelreliaVersion(version);
        readEpVersion(version);
    }

    /**
     * Omitted components default to 0, so new WelreliaVersion(1, 6, 5) compares equal to the
     * parsed "welrelia 1.6.5".
     */
    public WelreliaVersion(int major, int minor, int patch){
        this(major, minor, patch, 0);
    }

    public WelreliaVersion(int major, int minor, int patch, int ep){
        this(major, minor, patch, ep, 0);
    }

    public WelreliaVersion(int major, int minor, int patch, int ep, int hotfix){
        mMajor = major;
        mMinor = minor;
        mPatch = patch;
        mEp = ep;
        mHotfix = hotfix;
    }

    private void readWelreliaVersion(String version) throws NumberFormatException{
        // The text must start with "welrelia" and one whitespace character, then one to three
        // dot-separated numbers follow. For example, "welrelia 1.6" gives "1.6", so major is 1,
        // minor is 6 and patch is 0. A number too large for int makes parseInt throw, and that
        // exception propagates.
        String majorText = applyRegex(version, "^welrelia\\s((?:\\.?\\d+){1,3})");
        String[] majorParts = majorText.split("\\.");
        mMajor = majorParts.length > 0 ? Integer.parseInt(majorParts[0]) : 0;
        mMinor = majorParts.length > 1 ? Integer.parseInt(majorParts[1]) : 0;
        mPatch = majorParts.length > 2 ? Integer.parseInt(majorParts[2]) : 0;
    }

    private void readEpVersion(String version){
    	try{
            // Finds the first "-" or "-EP" followed by up to two dot-separated numbers, so
            // "1.6.5-EP3.2" and "1.6.5-3.2" both give "3.2", meaning EP 3 and hotfix 2. Only group
            // 1 is read.
            String epText = applyRegex(version, "(?:-(?:EP)?)((?:\\.?\\d+){1,2})(?:\\s?)((?:\\.?\\d+){1,2})?");
            String[] epParts = epText.split("\\.");
            mEp = epParts.length > 0 ? Integer.parseInt(epParts[0]) : 0;
            mHotfix = epParts.length > 1 ? Integer.parseInt(epParts[1]) : 0;
        }catch (NumberFormatException e){
            mEp = 0;
            mHotfix = 0;
        }
    }

    private String applyRegex(String version, String regexString) throws NumberFormatException{
        Pattern pattern = Pattern.compile(regexString, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(version);
        // A missing match is reported as NumberFormatException, so callers handle it the same way
        // as a bad number.
        if(!matcher.find())
            throw new NumberFormatException();
        return matcher.group(1);
    }

    /**
     * Keeps the longest of all matches, with later matches winning ties because of <=. It then
     * joins groups 1, 4 and 5, whichever are present, with dots. The pattern must define at least
     * five groups, or group(4) throws IndexOutOfBoundsException.
     */
    private String applyFullRegex(String version, String regexString) throws NumberFormatException{
        ArrayList<MatchResult> results = new ArrayList<>();
        Pattern pattern = Pattern.compile(regexString, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(version);
        MatchResult biggerMatch = null;
        while(matcher.find()) {
            MatchResult currentGroup = matcher.toMatchResult();
            if(biggerMatch == null || biggerMatch.group().length() <= currentGroup.group().length())
                biggerMatch = currentGroup;
            results.add(matcher.toMatchResult());
        }

        if(biggerMatch == null)
            throw new NumberFormatException();

        String versionNumber = "";
        if(biggerMatch.group(1) != null)
            versionNumber = biggerMatch.group(1);

        if(biggerMatch.group(4) != null) {
            if(versionNumber.isEmpty())
                versionNumber =  biggerMatch.group(4);
            else
                versionNumber += "." + biggerMatch.group(4);
        }

        if(biggerMatch.group(5) != null) {
            if(versionNumber.isEmpty())
                versionNumber =  biggerMatch.group(5);
            else
                versionNumber += "." + biggerMatch.group(5);
        }

        return versionNumber;
    }


    /**
     * Works like applyRegex: it takes group 1 of the first match and throws NumberFormatException
     * when nothing matches.
     */
    private String applyRegexFull(String version, String regexString) throws NumberFormatException{
        Pattern pattern = Pattern.compile(regexString, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(version);
        if(!matcher.find())
            throw new NumberFormatException();
        return matcher.group(1);
    }

    public int getMajor(){
        return mMajor;
    }

    public int getMinor(){
        return mMinor;
    }

    public int getPatch(){
        return mPatch;
    }

    public int getEp(){
        return mEp;
    }

    public int getHotfix(){
        return mHotfix;
    }

    @Override
    public int compareTo(WelreliaVersion version) {
        // The first component that differs decides, and the result is its difference. For example,
        // 1.6.5-EP3.2 against 1.6.5-EP4.0 returns 3 - 4 = -1.
        return mMajor != version.getMajor() ? mMajor - version.getMajor() :
                mMinor != version.getMinor() ? mMinor - version.getMinor() :
                        mPatch != version.getPatch() ? mPatch - version.getPatch() :
                                mEp != version.getEp() ? mEp - version.getEp() :
                                        mHotfix != version.getHotfix() ? mHotfix - version.getHotfix() :
                                                0;
    }

    public boolean isBefore(WelreliaVersion version){
        return compareTo(version) < 0;
    }

    public boolean isAfter(WelreliaVersion version){
        return compareTo(version) > 0;
    }

    public boolean isAt(WelreliaVersion version){
        return compareTo(version) == 0;
    }

    /**
     * True when this version equals minVersion or is newer, the same as isAfter or isAt.
     */
    public boolean supports(WelreliaVersion minVersion){
        return this.compareTo(minVersion) >= 0;
    }

    @Override
    public String toString() {
        // The EP suffix is written only when EP or hotfix is nonzero: (1,6,5) prints "1.6.5" and
        // (1,6,5,0,1) prints "1.6.5-EP0.1".
        return mMajor + "." + mMinor + "." + mPatch
                + (mEp != 0 || mHotfix != 0 ? "-EP" + mEp + "." + mHotfix : "");
    }

    public static String format(String version){
        try{
            // Any exception, including one from text that does not start with "welrelia", returns
            // the input as passed. "welrelia 1.6-ep3" becomes "1.6.0-EP3.0".
            version = new WelreliaVersion(version).toString();
        }catch (Exception e){}
        return version;
    }
}
