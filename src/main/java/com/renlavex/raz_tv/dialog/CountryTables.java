/*
 * Static lookup tables and selectors that map a region type (0-3) and a country index to level
 * activity classes, per-country integer icon sets, music names and page image names. Each selector
 * branches on type and indexes straight into one table. It returns null for a type it does not
 * handle and throws on an out-of-range index. Also supplies random helpers: a die roll, and a
 * random ordering of 1, 2 and 3 built on that roll.
 */
package com.renlavex.raz_tv.dialog;

import com.renlavex.raz_tv.activity_country.LevelAfrica1_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica1_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica1_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica2_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica2_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica2_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica3_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica3_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica3_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica4_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica4_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica4_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica5_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica5_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAfrica5_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica1_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica1_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica1_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica2_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica2_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica2_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica3_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica3_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica3_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica4_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica4_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica4_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica5_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica5_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAmerica5_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia1_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia1_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia1_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia2_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia2_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia2_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia3_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia3_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia3_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia4_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia4_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia4_2Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia5_0Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia5_1Activity;
import com.renlavex.raz_tv.activity_country.LevelAsia5_2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope1_0Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope1_1Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope1_2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope2_0Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope2_1Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope2_2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope3_0Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope3_1Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope3_2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope4_0Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope4_1Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope4_2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope5_0Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope5_1Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope5_2Activity;
import com.renlavex.raz_tv.utils.LocalPosition;

/**
 * The five-row tables are indexed first by country or island number, which matches the
 * numOfCountry argument of the selectors.
 */
public class CountryTables {
	//封装了国家、岛屿下的关卡的数据资源信息
	public static final int[][] europeLevelActivities={
			{2130837683,2130837684,2130837685,2130837686},
			{2130838410,2130838411,2130838412,2130838413},
			{2130837743,2130838322,2130838323,2130838324},
			{2130838310,2130838311,2130838312,2130838313},
			{2130837947,2130837948,2130837949,2130837950} };
	/**
	 * Row source for getIconIds type 1.
	 */
	public static final int[][] mapSelectedIconIds={
			{2130837679,2130837680,2130837681,2130837682},
			{2130838044,2130838045,2130838046,2130838047},
			{2130838279,2130838295,2130838299,2130838300},
			{2130838195,2130838197,2130838201,2130838202},
			{2130838220,2130838221,2130838222,2130838223} };
	/**
	 * Row source for getIconIds type 3, even though it is declared before lockIconIds, which is
	 * type 2.
	 */
	public static final int[][] cardIconIds={
			{2130838233,2130838234,2130838235,2130838236},
			{2130837576,2130837577,2130837578,2130837579},
			{2130837509,2130837511,2130837512,2130837513},
			{2130837546,2130837547,2130837548,2130837549},
			{2130837609,2130837610,2130837611,2130837612} };	
	/**
	 * Row source for getIconIds type 2.
	 */
	public static final int[][] lockIconIds={
			{2130838484,2130838493,2130838495,2130838496},
			{2130838430,2130838431,2130838432,2130838433},
			{2130838516,2130838517,2130838518,2130838519},
			{2130837613,2130837614,2130837615,2130837616},
			{2130838013,2130838014,2130838015,2130838016} };
	/**
	 * 5x3 table of level activity classes used by getLevelActivity for type 0, with rows by
	 * country and columns by level 0-2; the fixed 3 from getLevelsPerCountry matches this column
	 * count.
	 */
	public static final Class<?>[][] europeLevelActivities2={
			{LevelEurope1_0Activity.class,LevelEurope1_1Activity.class,LevelEurope1_2Activity.class},
			{LevelEurope2_0Activity.class,LevelEurope2_1Activity.class,LevelEurope2_2Activity.class},
			{LevelEurope3_0Activity.class,LevelEurope3_1Activity.class,LevelEurope3_2Activity.class},
			{LevelEurope4_0Activity.class,LevelEurope4_1Activity.class,LevelEurope4_2Activity.class},
			{LevelEurope5_0Activity.class,LevelEurope5_1Activity.class,LevelEurope5_2Activity.class} };
	/**
	 * Type 1 table for getLevelActivity, same 5x3 layout.
	 */
	public static final Class<?>[][] africaLevelActivities={
			{LevelAfrica1_0Activity.class,LevelAfrica1_1Activity.class,LevelAfrica1_2Activity.class},
			{LevelAfrica2_0Activity.class,LevelAfrica2_1Activity.class,LevelAfrica2_2Activity.class},
			{LevelAfrica3_0Activity.class,LevelAfrica3_1Activity.class,LevelAfrica3_2Activity.class},
			{LevelAfrica4_0Activity.class,LevelAfrica4_1Activity.class,LevelAfrica4_2Activity.class},
			{LevelAfrica5_0Activity.class,LevelAfrica5_1Activity.class,LevelAfrica5_2Activity.class} };
	/**
	 * Type 2 table for getLevelActivity, same 5x3 layout.
	 */
	public static final Class<?>[][] asiaLevelActivities={
			{LevelAsia1_0Activity.class,LevelAsia1_1Activity.class,LevelAsia1_2Activity.class},
			{LevelAsia2_0Activity.class,LevelAsia2_1Activity.class,LevelAsia2_2Activity.class},
			{LevelAsia3_0Activity.class,LevelAsia3_1Activity.class,LevelAsia3_2Activity.class},
			{LevelAsia4_0Activity.class,LevelAsia4_1Activity.class,LevelAsia4_2Activity.class},
			{LevelAsia5_0Activity.class,LevelAsia5_1Activity.class,LevelAsia5_2Activity.class} };
	/**
	 * Type 3 table for getLevelActivity, same 5x3 layout.
	 */
	public static final Class<?>[][] americaLevelActivities={
			{LevelAmerica1_0Activity.class,LevelAmerica1_1Activity.class,LevelAmerica1_2Activity.class},
			{LevelAmerica2_0Activity.class,LevelAmerica2_2Activity.class,LevelAmerica2_1Activity.class},
			{LevelAmerica3_0Activity.class,LevelAmerica3_1Activity.class,LevelAmerica3_2Activity.class},
			{LevelAmerica4_0Activity.class,LevelAmerica4_1Activity.class,LevelAmerica4_2Activity.class},
			{LevelAmerica5_0Activity.class,LevelAmerica5_1Activity.class,LevelAmerica5_2Activity.class} };
	/**
	 * Four rows of five int values; no method in this class selects from it.
	 */
	public static final int[][] menuIconIdsA={
			{2130837927,2130837939,2130837928,2130837937,2130837930},
			{2130837926,2130837932,2130837936,2130837933,2130837934},
			{2130837941,2130837940,2130837929,2130837925,2130837931},
			{2130837935,2130837923,2130837919,2130837922,2130837924} };	
	/**
	 * Same 4x5 shape as menuIconIdsA.
	 */
	public static final int[][] menuIconIdsB={
		{2130838332,2130838343,2130838333,2130838342,2130838335},
		{2130838331,2130838337,2130838341,2130838338,2130838339},
		{2130838345,2130838344,2130838334,2130838330,2130838336},
		{2130838340,2130838328,2130838326,2130838327,2130838329} };
	/**
	 * Row lengths differ (the fourth row has three names, the others two), so code picking a track
	 * must use the row's own length.
	 */
	public static final String[][] europeMusicFiles={
		{"england_1.mp3","england_2.mp3"},{"spain_1.mp3","spain_2.mp3"},{"france_1.mp3","france_2.mp3"},{"netherlands_1.mp3","netherlands_2.mp3","netherlands_3.mp3"},
		{"italy_1.mp3","italy_2.mp3"} };
	/**
	 * Rows 0, 3 and 4 hold three names; rows 1 and 2 hold two.
	 */
	public static final String[][] africaMusicFiles={
		{"egypt_1.mp3","egypt_2.mp3","egypt_3.mp3"},{"kenya_1.mp3","kenya_2.mp3"},{"namibia_1.mp3","namibia_2.mp3"},{"madagascar_1.mp3","madagascar_2.mp3","madagascar_3.mp3"},
		{"mauritius_1.mp3","mauritius_2.mp3","mauritius_3.mp3"} };
	/**
	 * One name per row, in the same country order as the rows of asiaImageFiles.
	 */
	public static final String[][] asiaMusicFiles={
		{"xjp_1.mp3"},{"tg_1.mp3"},{"yd_1.mp3"},{"china_1.mp3"},{"japan_1.mp3"} };
	/**
	 * One name per American country, in the same order as the rows of americaImageFiles.
	 */
	public static final String[][] americaMusicFiles={
		{"mexico_1.mp3"},{"canada_1.mp3"},{"america_1.mp3"},{"brazil_1.mp3"},{"chile_1.mp3"} };
	/**
	 * Row lengths are 6, 6, 5, 6 and 7, so a country's page count comes from its row length, not a
	 * fixed number; getPageIcons returns these rows for type 0.
	 */
	public static final int[][] pageIconIds = {
		{2130838528,2130838529,
			2130838530,2130838531,
			2130838532,2130838533},
		{2130838477,2130838478,
			2130838479,2130838480,
			2130838481,2130838482},
		{2130837735,2130837736,
			2130837737,2130837738,
			2130837739},
		{2130837763,2130837764,
			2130837765,2130837766,
			2130837767,2130837768},
		{2130838520,2130838521,
			2130838522,2130838523,
			2130838524,2130838525,
			2130838526}	
	} ;
	/**
	 * Five rows of five values each; getPageIcons returns these for type 1.
	 */
	public static final int[][] pageIconIdsB = {
		{2130837504,2130837505,
			2130837506,2130837507,2130837508},
		{2130838048,2130838049,
			2130838050,2130838051,2130838052},
		{2130838314,2130838315,
			2130838316,2130838317,2130838318},
		{2130838228,2130838229,
			2130838230,2130838231,2130838232},
		{2130838237,2130838238,
			2130838239,2130838240,2130838241}	
	} ;
	/**
	 * A single row, so getPageIcons type 2 only accepts numOfCountry 0; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] singlePageIconIds = {
		{2130838485,2130838486,
			2130838487,2130838488,2130838489}
	} ;	
	/**
	 * Row 0 is empty, so getPageImageNames(2, 0) returns a zero-length array rather than null; the
	 * other rows hold 9, 12, 10 and 9 names.
	 */
	public static final String[][] asiaImageFiles = {
		{},
		{"tg_01.png","tg_02.png","tg_03.png","tg_04.png",
			"tg_05.png","tg_06.png","tg_07.png","tg_08.png","tg_09.png"},
		{"yd_01.png","yd_02.png","yd_03.png","yd_04.png",
			"yd_05.png","yd_06.png","yd_07.png","yd_08.png",
			"yd_09.png","yd_10.png","yd_11.png","yd_12.png"},
	    {"china_01.png","china_02.png","china_03.png","china_04.png",
			"china_05.png","china_06.png","china_07.png","china_08.png",
			"china_09.png","china_10.png"}, //中国
		{"japan_01.png","japan_02.png","japan_03.png","japan_04.png", //日本
			"japan_05.png","japan_06.png","japan_07.png","japan_08.png","japan_09.png"} 
			
	} ;	
	/**
	 * Rows hold 11, 12, 11, 9 and 9 names; the trailing comma after brazil_09.png adds no element.
	 */
	public static final String[][] americaImageFiles = {
		{"mexico_01.png","mexico_02.png","mexico_03.png","mexico_04.png",
			"mexico_05.png","mexico_06.png","mexico_07.png","mexico_08.png",
			"mexico_09.png","mexico_10.png","mexico_11.png"}, //墨西哥
		{"canada_01.png","canada_02.png","canada_03.png","canada_04.png",
			"canada_05.png","canada_06.png","canada_07.png","canada_08.png",
			"canada_09.png","canada_10.png","canada_11.png","canada_12.png"}, //加拿大
		{"america_01.png","america_02.png","america_03.png","america_04.png",
			"america_05.png","america_06.png","america_07.png","america_08.png",
			"america_09.png","america_10.png","america_11.png"}, //美国
			
		{"brazil_01.png","brazil_02.png","brazil_03.png","brazil_04.png",
			"brazil_05.png","brazil_06.png","brazil_07.png","brazil_08.png",
			"brazil_09.png",}, //巴西
		{"chile_01.png","chile_02.png","chile_03.png","chile_04.png", //智利
			"chile_05.png","chile_06.png","chile_07.png","chile_08.png","chile_09.png"} 
			
	} ;			
	
	/**
	 * 获取某个国家或岛屿下的某个关卡的activity
	 * @param type 国家/岛屿分类 0:欧洲 1：非洲 2：亚洲 3：美洲
	 * @param numOfCountry 国家或岛屿的编号，从左到右依次为0-n
	 * @param numOfLevel 当前国家或岛屿下的关卡的编号，从左到右依次为0-2
	 */
	public static  Class<?> getLevelActivity(int type, int numOfCountry, int numOfLevel){
		// Stays null when type is not 0-3; a numOfCountry outside 0-4 or a numOfLevel outside 0-2
		// throws ArrayIndexOutOfBoundsException instead. Example: (1, 2, 0) returns
		// LevelAfrica3_0Activity.
		Class<?> activity = null ;
		if(type == 0){
			activity = europeLevelActivities2[numOfCountry][numOfLevel] ;
		}else if(type == 1) {
			activity = africaLevelActivities[numOfCountry][numOfLevel] ;
		}else if(type == 2) {
			activity = asiaLevelActivities[numOfCountry][numOfLevel] ;
		}else if(type == 3) {
			activity = americaLevelActivities[numOfCountry][numOfLevel] ;
		}
		return activity ;
	}
	/**
	 * 随机产生1、2、3的排列
	 * @return int[]
	 */
	public static int[] randomPermutation(){
		// rollDie gives 1-6, and each value maps to one of the six orderings of 1, 2 and 3, so
		// each ordering is equally likely and the null start is always replaced; e.g. a roll of 4
		// yields {2, 3, 1}.
		int miSI = rollDie() ;
		int[] ids = null ;  
		if(miSI==1){
			ids = new int[]{1,2,3};  
		}else if(miSI==2){
			ids = new int[]{1,3,2};
		}else if(miSI==3){
		    ids = new int[]{2,1,3};
		}else if(miSI==4){
		    ids = new int[]{2,3,1};
		}else if(miSI==5){
			ids = new int[]{3,1,2};
		}else if(miSI==6) {
			ids = new int[]{3,2,1};
		}
		return ids ;
	}
	/**
	 * 获取某个国家的关卡图标资源
	 * 
	 * @param type 图标分类，0-3
	 * @param numOfCountry 国家或岛屿的编号
	 */
	public static int[] getIconIds(int type, int numOfCountry){
		// Type 0 reads europeLevelActivities, 1 mapSelectedIconIds, 2 lockIconIds and 3
		// cardIconIds; the row returned is the table's own array, not a copy, and any other type
		// returns null.
		int[] ids = null ;
		if(type == 0){
			ids = europeLevelActivities[numOfCountry] ;
		}else if(type == 1) {
			ids = mapSelectedIconIds[numOfCountry] ;
		}else if(type == 2) {
			ids = lockIconIds[numOfCountry] ;
		}else if(type == 3) {
			ids = cardIconIds[numOfCountry] ;
		}
		return ids ;
	}
	
	/**
	 * 获取国家介绍的位置信息
	 * 
	 * @param type 国家/岛屿分类
	 */
	public static int[][] getIntroPositions(int type){
		// Types 0-3 all yield the same LocalPosition.country_introduction_position table, so the
		// type only decides between that table and null.
		int[][] positions = null ;
		if(type == 0){
			positions = LocalPosition.country_introduction_position ;
		}else if(type == 1) {
			positions = LocalPosition.country_introduction_position;
		}else if(type == 2) {
			positions = LocalPosition.country_introduction_position;
		}else if(type == 3) {
			positions = LocalPosition.country_introduction_position;
		}
		return positions ;
	}
	
	/**
	 * 随机摇骰子
	 * @return 1-6
	 */
	public static int rollDie(){
		// Math.random() is in [0, 1), so times 6 lies in [0, 6); the cast truncates to 0-5 and
		// adding 1 gives 1-6. E.g. 0.95 * 6 = 5.7 becomes 5, then 6.
		return (int) (Math.random()*6)+1 ;
	}
	
	
	/**
	 * Ignores its argument and returns 3 for any country.
	 */
	public static int getLevelsPerCountry(int country){
		return 3 ;
	}
    
    /**
     * Type 0 picks from pageIconIds, 1 from pageIconIdsB and 2 from singlePageIconIds; any other
     * type returns null, and the row returned is the table's own array.
     */
    public static final int[] getPageIcons(int type, int numOfCountry){
    	int[] ids = null ;
    	if(type == 0){
    		ids = pageIconIds[numOfCountry] ;
    	}else if(type == 1){
    		ids = pageIconIdsB[numOfCountry] ;
    	}else if(type == 2) {
    		ids = singlePageIconIds[numOfCountry] ;
    	}
    	return ids ;
    }
    /**
     * 获取亚洲或美洲某个国家的图片文件名
     * 
     * @param type 岛的编号
     * @param numOfCountry 国家编号
     */
    public static final String[] getPageImageNames(int type, int numOfCountry){
    	// Only types 2 and 3 have image tables, so types 0 and 1 return null. Example: (3, 1)
    	// returns the twelve canada names.
    	String[] names = null ; 
    	if(type == 2){
    		names = asiaImageFiles[numOfCountry] ;
    	}else if(type == 3) {
    		names = americaImageFiles[numOfCountry] ;
    	}
    	return names ;
    }
}
