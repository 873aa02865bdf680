package com.drabeno.util;

import java.security.MessageDigest;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Cuts s to n characters and appends "..." when it is longer. */
    public static String truncate(String s, int n) {
        if (s == null || s.length() <= n) {
            return s;
        }
        return s.substring(0, n) + "...";
    }

    /** The last path segment of url without its query, ending in ext. */
    public static String getFileName(String url, String ext) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (!name.endsWith(ext)) {
            name = name + ext;
        }
        return name;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The image URL from the text after src= of an img tag. */
    public static String cleanUrl(String s) {
        int start = 0;
        while (start < s.length() && (s.charAt(start) == '"' || s.charAt(start) == '\'')) {
            start++;
        }
        int end = start;
        while (end < s.length()) {
            char c = s.charAt(end);
            if (c == '"' || c == '\'' || c == '>' || Character.isWhitespace(c)) {
                break;
            }
            end++;
        }
        return s.substring(start, end);
    }
}
