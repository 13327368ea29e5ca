/*
 * Decides whether a media file must be loaded by mapping screen indices to a folder name and file
 * name. It then asks BaseCommon.isNeedLoad about that pair. Each check method builds the pair its
 * own way, and every one of them ends in needsLoad.
 */
package com.renlavex.raz_tv.dialog;

import com.renlavex.raz_tv.utils.BaseCommon;

public class ResourceLoadChecker {

	/**
	 * i picks the folder (raz01–raz04) and j picks the file within it. For example, i=2 and j=5
	 * gives raz03/quiz03.mp4. An unmatched i keeps the raz01 folder, and an unmatched j leaves the
	 * file name as first assigned.
	 */
	public boolean checkLevelVideo(int i, int j) {
		String str1 = "raz01";
		String str2 = "";
		if (i == 0) {
			str1 = "raz01";
			if (j == 1) {
				str2 = "level01.mp4";
			} else if (j == 2) {
				str2 = "level03_taikong.mp4";
			} else if (j == 3) {
				str2 = "level03_bengchuang.mp4";
			} else if (j == 4) {
				str2 = "quiz01_paopaoguai.mp4";
			}
		} else if (i == 1) {
			str1 = "raz02";
			if (j == 1) {
				str2 = "level04.mp4";
			} else if (j == 2) {
				str2 = "level05.mp4";
			} else if (j == 3) {
				str2 = "level06.mp4";
			} else if (j == 4) {
				str2 = "quiz02.mp4";
			}
		} else if (i == 2) {
			str1 = "raz03";
			if (j == 1) {
				str2 = "level07.mp4";
			} else if (j == 2) {
				str2 = "level08.mp4";
			} else if (j == 3) {
				str2 = "level09.mp4";
			} else if (j == 4) {
				str2 = "level10.mp4";
			} else if (j == 5) {
				str2 = "quiz03.mp4";
			}
		} else if (i == 3) {
			str1 = "raz04";
			if (j == 1) {
				str2 = "level11.mp4";
			} else if (j == 2) {
				str2 = "level12.mp4";
			} else if (j == 3) {
				str2 = "level13.mp4";
			} else if (j == 4) {
				str2 = "level14.mp4";
			} else if (j == 5) {
				str2 = "level15.mp4";
			} else if (j == 6) {
				str2 = "quiz04.mp4";
			}
		}
		return needsLoad(str1, str2);
	}

	/**
	 * For types 0–2, isSeq swaps the caller's target for one fixed ebook file and a reaEbook
	 * folder; otherwise target is kept. Type 3 always uses reading04 with target, and any other
	 * type falls back to reading01 with target.
	 */
	public boolean checkReadingResource(int type, int lanType, String target, boolean isSeq) {
		String str1 = "reading01";
		String fileName = target;
		if (type == 0) {
			if (isSeq) {
				str1 = "reaEbook01";
				fileName = "ebook1.mp4";
			} else {
				str1 = "reading01";
			}
		} else if (type == 1) {
			if (isSeq) {
				str1 = "reaEbook02";
				fileName = "ebookafrica21.mp4";
			} else {
				str1 = "reading02";
			}
		} else if (type == 2) {
			if (isSeq) {
				str1 = "reaEbook03";
				fileName = "ebooklevelb41.mp4";
			} else {
				str1 = "reading03";
			}
		} else if (type == 3) {
			str1 = "reading04";
		}
		return needsLoad(str1, fileName);
	}
	
	/**
	 * A fresh BaseCommon is created on every call, so the answer depends only on that class's
	 * check of folder and file.
	 */
	public boolean needsLoad(String folderName, String fileName) {
		return new BaseCommon().isNeedLoad(folderName, fileName);
	}

	/**
	 * type (0–3) picks both the folder and the row, and currentPageNum (0–4) picks the file. For
	 * example, type 1 and page 2 give reading02/africa_level3_0.mp4. Values outside these ranges
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public boolean checkEpisodeVideo(int type, int currentPageNum) {
		String[] arrayOfString = { "reading01", "reading02", "reading03",
				"reading04" };
		String[][] arrays = new String[][] {
				{ "ep_level2_0.mp4", "ep_level4_0.mp4", "ep_level3_0.mp4",
						"ep_level1_0.mp4", "ep_level5_0.mp4" },
				{ "africa_level1_0.mp4", "africa_level2_0.mp4",
						"africa_level3_0.mp4", "africa_level4_0.mp4",
						"africa_level5_0.mp4" },
				{ "asia_level1_0.mp4", "asia_level2_0.mp4",
						"asia_level3_0.mp4", "asia_level4_0.mp4",
						"asia_level5_0.mp4" },
				{ "america_level1_0.mp4", "america_level2_0.mp4",
						"america_level3_0.mp4", "america_level4_0.mp4",
						"america_level5_0.mp4" } };

		String str1 = arrayOfString[type];
		String str2 = arrays[type][currentPageNum];
		return needsLoad(str1, str2);
	}
	
	/**
	 * Same result as needsLoad, under another name.
	 */
	public boolean isResourceNeeded(String folderAlias, String fileName) {
		return this.needsLoad(folderAlias, fileName);
	}

}
