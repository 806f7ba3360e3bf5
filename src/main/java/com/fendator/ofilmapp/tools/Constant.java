package com.fendator.ofilmapp.tools;

public class Constant {
	
	public static final String SERVER = "https://img.videohub.example";
	public static final String SUB_EXPIRE_DATE = "SUB_EXPIRE_DATE";
	public static final String USERNAME = "USERNAME";
	public static final String USER_ID = "USER_ID";

    /**
     * These are Long objects, so compare them with equals rather than ==.
     */
    public static final Long PARENT_ID_MOVIE = (long)6;
    public static final Long PARENT_ID_SERIES = (long)7;
}
