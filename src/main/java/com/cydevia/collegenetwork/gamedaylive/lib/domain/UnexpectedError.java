package com.cydevia.collegenetwork.gamedaylive.lib.domain;

/*
 * Models a simple error response returned from the Service layer indicating something went wrong
 */
public class UnexpectedError
{
	private String m_message;
	private Throwable m_error;
	
	/**
	 * Both values are stored as given with no null check, so either may be null.
	 */
	public UnexpectedError(String message, Throwable error)
	{
		super();
		this.m_message = message;
		this.m_error = error;
	}

	public Throwable getError() {
		return m_error;
	}

	public String getMesasge() {
		return m_message;
	}
}
