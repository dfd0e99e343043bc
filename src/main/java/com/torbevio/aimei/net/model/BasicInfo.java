/*
 * Plain public fields for the basic profile section. Nothing here checks or converts them, so
 * unset numbers stay 0 and unset texts stay null.
 */
package com.torbevio.aimei.net.model;

/**
 * The "user_basic_info" section of a user detail reply.
 */
public class BasicInfo {

	public int jobId;
	public int monthlyIncomeId;
	public int weight;
	public int educationId;
	public String blood;
	public int selfEvaluationId;
	public String interest;
	public int exerciseId;
	public int smokingId;
	public int drinkingId;
	public int constellationId;
	public int bodyShapeId;
	public int firstKissId;
	public String sensitivePart;
}
