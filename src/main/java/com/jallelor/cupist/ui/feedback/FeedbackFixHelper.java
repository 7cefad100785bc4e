package com.jallelor.cupist.ui.feedback;

import review.ReviewRepository;

/**
 * Sets the reward repository from outside, since the activity never assigns it.
 */
public final class FeedbackFixHelper {
	// Injects the repository used to grant the review reward.
	public static void setRewardManager(
			FeedbackFixActivity paramFeedbackFixActivity,
			ReviewRepository paramReviewRepository) {
		paramFeedbackFixActivity.rewardManager = paramReviewRepository;
	}
}
