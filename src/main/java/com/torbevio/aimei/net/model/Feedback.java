/*
 * Plain data for one feedback entry: its id, the question, the answer and a status number.
 */
package com.torbevio.aimei.net.model;

/**
 * A question sent to the service and its answer.
 */
public class Feedback {

	public int id;
	public String question;
	public String answer;
	public int status;
}
