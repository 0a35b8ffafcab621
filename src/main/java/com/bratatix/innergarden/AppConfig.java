package com.bratatix.innergarden;

/**
 * Build settings of the app: the store it is sold through, the simple name of a class in
 * util.vending (MarketFactory loads it by reflection).
 */
final class AppConfig
{
	static final String market = "Google";
}
