package com.fendator.ofilmapp.tools;

public class Constant {
	
	// The system property ofilm.server, read once when this class loads, points the app at another
	// backend, such as the stand-in in stubs/ on this machine.
	public static final String SERVER = System.getProperty("ofilm.server", "https://img.videohub.example");
	public static final String SUB_EXPIRE_DATE = "SUB_EXPIRE_DATE";
	public static final String USERNAME = "USERNAME";
	public static final String USER_ID = "USER_ID";

    /**
     * These are Long objects, so compare them with equals rather than ==.
     */
    public static final Long PARENT_ID_MOVIE = 6L;
    public static final Long PARENT_ID_SERIES = 7L;
}
