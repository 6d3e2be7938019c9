package com.cydevia.collegenetwork.gamedaylive.lib.domain;

/*
 * Models a simple error response returned from the Service layer indicating something went wrong
 */
public class UnexpectedError
{
	private String m_mesasge;
	private Throwable m_error;
	
	public UnexpectedError(String mesasge, Throwable error)
	{
		super();
		this.m_mesasge = mesasge;
		this.m_error = error;
	}

	public Throwable getError() {
		return m_error;
	}

	public String getMesasge() {
		return m_mesasge;
	}
}
