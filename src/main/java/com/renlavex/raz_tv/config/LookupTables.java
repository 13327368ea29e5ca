package com.renlavex.raz_tv.config;

/**
 * Static lookup tables. Pair tables map a key in column 0 to a value in column 1;
 * seven-column tables hold a key followed by three pairs of values.
 */
public class LookupTables {
   /**
    * These ints are not final, so any class can reassign them at runtime and every later reader
    * sees the new value.
    */
   public static int bandUpper = 117;
   public static int bandLower = 89;
   public static int bandCutoff = 117;
   /**
    * On these arrays final fixes only the reference; elements can still be overwritten in place,
    * and the change is shared by all users.
    */
   /**
    * Europe 2_1 / 4_1: on resume the background music restarts only when the segment index is at
    * or below Start or at or above End (0/0: every segment).
    */
   public static int musicPauseStart = 0;
   public static int musicPauseEnd = 0;
   public static int musicMuteStart = 0;
   public static int musicMuteEnd = 0;
   public static final int[] bandSizes = {89, 95, 101, 107};
   public static final int[] stepCodes = {5, 17, 21, 85, 117};
   public static final int[][] codeRanges = {{1, 6}, {25, 8}, {29, 8}, {40, 10}, {44, 10}, {55, 12}, {59, 12}, {70, 14}, {74, 14}, {113, 7}, {114, 9}, {115, 11}, {116, 13}};
   public static final int[][] pairRanges = {{13, 5}, {17, 15}};
   public static final int[] finalPair = {85, 14};
   /**
    * Column 1 may legitimately be 0 here, so a caller of lookupSecond must test for -1, not 0, to
    * detect a missing key.
    */
   public static final int[][] symbolTable = {{4, 0}, {7, 0}, {10, 0}, {16, 1}, {19, 1}, {22, 1}, {25, 1}, {28, 1}, {31, 1}, {34, 2}, {37, 2}, {40, 2}, {43, 2}, {46, 2}, {49, 3}, {52, 3}, {55, 3}, {58, 3}, {61, 3}, {64, 3}, {67, 4}, {70, 4}, {73, 4}, {76, 4}, {79, 4}, {82, 4}};
   public static int frameUpper = 189;
   public static int frameLower = 143;
   public static int frameCutoff = 187;
   public static int frameBase = 117;
   public static int frameMaximum = 300;
   public static final int[] frameCodes = {141, 147, 153, 159, 165, 171, 177, 183};
   public static final int[] groupCodes = {5, 49, 78};
   public static final int[][] tierTable = {{225, 14}, {226, 15}, {227, 16}, {228, 17}, {229, 10}, {230, 11}, {231, 12}, {232, 13}};
   public static final int[][] spanTable = {{5, 4}, {9, 4}, {13, 5}, {17, 5}, {21, 4}, {25, 4}, {29, 5}, {33, 5}, {37, 4}, {41, 4}, {78, 6}, {222, 7}, {223, 8}, {224, 9}, {82, 10}, {86, 10}, {90, 10}, {97, 11}, {101, 11}, {105, 11}, {112, 12}, {116, 12}, {120, 12}, {127, 13}, {131, 13}, {135, 13}};
   public static int markerUpper = 162;
   public static int markerLower = 135;
   public static int markerCutoff = 158;
   public static final int[] markerCodes = {134, 141, 148, 155};
   public static final int[] cueCodes = {5, 18, 34, 40, 130};
   public static final int[][] sizeLeadTable = {{1, 3}, {135, 4}, {142, 6}, {149, 8}, {156, 10}};
   public static final int[][] sizeStepTable = {{5, 3}, {18, 3}, {22, 3}, {26, 3}, {30, 3}, {40, 4}, {44, 5}, {48, 5}, {52, 5}, {56, 5}, {64, 6}, {68, 7}, {72, 7}, {76, 7}, {80, 7}, {88, 8}, {92, 9}, {96, 9}, {100, 9}, {104, 9}, {114, 10}, {118, 11}, {122, 11}, {126, 11}};
   public static int partFourFirstMark = 13;
   public static int partFourSecondMark = 297;
   public static int partFourThirdMark = 237;
   public static int partFourFourthMark = 285;
   public static int partFourFifthMark = 9;
   public static int partFourSixthMark = 12;
   public static int partFourSeventhMark = 225;
   public static int partFourEighthMark = 303;
   public static int partFourNinthMark = 231;
   public static int partFourTenthMark = 107;
   public static int partFourEleventhMark = 300;
   public static final int[] partFourFirstCodes = {239, 251, 263, 275, 287};
   public static final int[] partFourSecondCodes = {243, 255, 267, 279, 291};
   public static final int[] partFourThirdCodes = {235, 247, 259, 271, 283};
   public static final int[] partFourFourthCodes = {3, 23, 43, 63, 83, 103, 229};
   public static final int[] partFourFifthCodes = {111, 119, 127, 135, 143, 151, 159, 167, 175, 183, 191, 199, 207, 215, 223};
   public static final int[] partFourSixthCodes = {113, 121, 129, 137, 145, 153, 161, 169, 177, 185, 193, 201, 209, 217, 227};
   public static final int[] partFourSeventhCodes = {225, 303};
   public static final int[] partFourEighthCodes = {103, 229};
   public static final int[][] partFourLeadPairs = {{1, 1}};
   public static final int[][] partFourStepPairs = {{3, 2}, {7, 2}, {11, 2}, {15, 2}, {19, 2}, {23, 3}, {27, 3}, {31, 3}, {35, 3}, {39, 3}, {43, 4}, {47, 4}, {51, 4}, {55, 4}, {59, 4}, {63, 6}, {67, 6}, {71, 6}, {75, 6}, {79, 6}, {83, 5}, {87, 5}, {91, 5}, {95, 5}, {99, 5}};
   /**
    * Each row is a key and three (odd, even) pairs, shaped for lookupOddColumn and
    * lookupEvenColumn. For key 117, offset 1 gives 3 from the odd column and 0 from the even
    * column.
    */
   public static final int[][] partFourChoiceTable = { {109, 0, 0, 1, 1, 2, 2}, {117, 4, 2, 3, 0, 0, 1}, {125, 2, 1, 0, 2, 4, 0}, {133, 3, 2, 0, 0, 1, 1}, {141, 3, 0, 4, 1, 0, 2}, {149, 4, 2, 0, 1, 3, 0}, {157, 1, 1, 2, 0, 4, 2}, {165, 0, 1, 4, 0, 2, 2}, {173, 2, 0, 4, 1, 0, 2}, {181, 4, 1, 2, 0, 0, 2}, {189, 0, 1, 3, 0, 4, 2}, {197, 1, 0, 2, 2, 3, 1}, {205, 3, 1, 1, 0, 3, 1}, {213, 1, 0, 0, 1, 1, 0}, {221, 2, 1, 3, 0, 2, 1}};
   /**
    * Keys are stored as decimal strings and matched by lookupName against String.valueOf of an int
    * key.
    */
   public static final String[][] partFourLabels = {{"237", "/o/"}, {"249", "D"}, {"261", "/e/"}, {"273", "-AD"}, {"285", "-AN"}};
   public static int partFiveUpper = 117;
   public static int partFiveLower = 89;
   public static int partFiveCutoff = 117;
   public static final int[] partFiveFrames = {40, 46, 52, 58};
   public static final int[] partFiveCues = {3, 36};
   public static final int[][] partFiveLeadPairs = {{12, 1}, {18, 1}, {24, 1}, {30, 1}};
   public static final int[][] partFiveStepPairs = {{64, 2}, {65, 3}, {66, 4}, {67, 5}};
   public static int partSixUpper = 90;
   public static int partSixLower = 61;
   public static int partSixCutoff = 90;
   public static final int[] partSixFrames = {63, 69, 75, 81};
   public static final int[] partSixCues = {5, 27, 59, 95};
   public static final int[][] partSixLeadPairs = {{1, 0}, {3, 8}, {23, 1}, {31, 1}, {43, 1}, {51, 1}, {25, 2}, {33, 3}, {45, 4}, {53, 5}, {87, 2}, {88, 3}, {89, 4}, {90, 5}};
   public static final int[][] partSixStepPairs = {{5, 0}, {9, 0}, {13, 0}};
   public static int partSevenFirstMark = 8;
   public static int partSevenSecondMark = 129;
   public static int partSevenThirdMark = 130;
   public static int partSevenFourthMark = 55;
   public static int partSevenFifthMark = 89;
   public static int partSevenSixthMark = 4;
   public static int partSevenSeventhMark = 6;
   public static int partSevenEighthMark = 131;
   public static int partSevenNinthMark = 132;
   public static int partSevenTenthMark = 51;
   public static int partSevenEleventhMark = 127;
   public static int partSevenTwelfthMark = 91;
   public static int partSevenThirteenthMark = 133;
   public static final int[] partSevenFirstCodes = {61, 73, 85};
   public static final int[] partSevenSecondCodes = {59, 71, 83};
   public static final int[] partSevenThirdCodes = {55, 67, 79};
   public static final int[] partSevenFourthCodes = {3, 19, 35};
   public static final int[] partSevenFifthCodes = {95, 101, 107, 113, 119, 125};
   public static final int[] partSevenSixthCodes = {97, 103, 109, 115, 121, 127};
   public static final int[] partSevenSeventhCodes = {131, 132};
   public static final int[] partSevenEighthCodes = {53};
   public static final int[][] partSevenLeadPairs = {{1, 4}};
   public static final int[][] partSevenStepPairs = {{3, 1}, {7, 1}, {11, 1}, {15, 1}, {19, 2}, {23, 2}, {27, 2}, {31, 2}, {35, 3}, {39, 3}, {43, 3}, {47, 3}};
   public static final int[][] partSevenChoiceTable = { {93, 1, 0, 1, 1, 2, 2}, {99, 2, 1, 3, 0, 0, 1}, {105, 3, 2, 0, 2, 4, 0}, {111, 2, 1, 0, 0, 1, 1}, {117, 3, 2, 4, 1, 0, 2}, {123, 1, 0, 0, 1, 3, 0}};
   public static final String[][] partSevenLabels = {{"57", "S"}, {"69", "M"}, {"81", "T"}};
   public static int partEightFirstMark = 4;
   public static int partEightSecondMark = 136;
   public static int partEightThirdMark = 137;
   public static int partEightFourthMark = 61;
   public static int partEightFifthMark = 79;
   public static int partEightSixthMark = 5;
   public static int partEightSeventhMark = 6;
   public static int partEightEighthMark = 138;
   public static int partEightNinthMark = 138;
   public static int partEightTenthMark = 59;
   public static int partEightEleventhMark = 135;
   public static int partEightTwelfthMark = 80;
   public static int partEightThirteenthMark = 83;
   public static final int[] partEightFirstCodes = {65, 72, 79};
   public static final int[] partEightSecondCodes = {64, 71, 78};
   public static final int[] partEightThirdCodes = {59, 66, 73};
   public static final int[] partEightFourthCodes = {6, 24, 42};
   public static final int[] partEightFifthCodes = {85, 93, 101, 109, 117, 125, 133};
   public static final int[] partEightSixthCodes = {87, 95, 103, 111, 119, 127, 135};
   public static final int[] partEightSeventhCodes = {138};
   public static final int[] partEightEighthCodes = {59};
   public static final int[][] partEightLeadPairs = {{1, 1}};
   public static final int[][] partEightStepPairs = {{6, 2}, {9, 2}, {12, 2}, {15, 2}, {18, 2}, {24, 3}, {27, 3}, {30, 3}, {33, 3}, {36, 3}, {42, 4}, {45, 4}, {48, 4}, {51, 4}, {54, 4}};
   public static final int[][] partEightChoiceTable = { {83, 2, 2, 3, 1, 2, 2}, {91, 4, 0, 4, 0, 3, 1}, {99, 3, 1, 2, 2, 4, 0}, {107, 4, 0, 4, 0, 3, 1}, {115, 2, 2, 3, 1, 2, 2}, {123, 3, 1, 3, 1, 4, 0}, {131, 4, 0, 2, 2, 4, 0}};
   public static final String[][] partEightLabels = {{"62", "N"}, {"69", "/a/"}, {"76", "P"}};
   public static final int[] partNineCues = {25, 27, 29, 31, 40};
   public static final int[][] partNineLeadPairs = {{43, 0}};
   /**
    * An empty table gives -1 from lookupSecond for every key.
    */
   public static final int[][] partNineStepPairs = new int[0][];
   public static int partTenUpper = 130;
   public static int partTenLower = 99;
   public static int partTenCutoff = 127;
   public static final int[] partTenFrames = {97, 105, 113, 121};
   public static final int[] partTenCues = {17, 93, 21, 37, 57, 77};
   public static final int[][] partTenLeadPairs = {{3, 1}, {99, 4}, {107, 6}, {115, 8}, {123, 10}};
   public static final int[][] partTenStepPairs = new int[0][];
   public static int partElevenUpper = 103;
   public static int partElevenLower = 73;
   public static int partElevenCutoff = 104;
   public static final int[] partElevenFrames = {75, 81, 87, 93};
   public static final int[] partElevenCues = {5, 9, 21, 27, 71, 103};
   public static final int[][] partElevenLeadPairs = {{1, 6}, {3, 1}, {25, 8}, {45, 10}, {55, 12}, {65, 14}, {29, 8}, {49, 10}, {59, 12}, {69, 14}, {99, 7}, {100, 9}, {101, 11}, {102, 13}};
   public static final int[][] partElevenStepPairs = {{9, 6}, {13, 6}, {17, 6}, {33, 7}, {37, 7}};
   public static final int[] partTwelveFrames = {245, 253, 261, 269};
   public static final int[] partTwelveEndFrames = {247, 255, 263, 271};
   public static final int[] partTwelveCues = {5, 9, 27, 53, 129, 157, 21, 241};
   public static final int[][] partTwelveLeadPairs = {{3, 1}, {247, 4}, {255, 6}, {263, 8}, {271, 10}, {77, 12}, {187, 12}, {103, 13}, {215, 13}};
   public static final int[][] partTwelveStepPairs = new int[0][];
   public static int partThirteenUpper = 240;
   public static int partThirteenLower = 179;
   public static int partThirteenCutoff = 240;
   public static final int[] partThirteenFrames = {181, 187, 193, 199, 205, 211, 217, 223};
   public static final int[] partThirteenCues = {5, 17, 21, 113, 117, 129, 177, 237};
   public static final int[][] partThirteenLeadPairs = {{3, 1}, {229, 2}, {230, 3}, {231, 4}, {232, 5}, {233, 6}, {234, 7}, {235, 8}, {236, 9}};
   public static final int[][] partThirteenStepPairs = {{21, 2}, {29, 2}, {37, 2}, {45, 3}, {53, 3}, {61, 3}, {69, 4}, {77, 4}, {85, 4}, {93, 5}, {101, 5}, {109, 5}};
   public static int partFourteenFirstMark = 19;
   public static int partFourteenSecondMark = 253;
   public static int partFourteenThirdMark = 185;
   public static int partFourteenFourthMark = 253;
   public static int partFourteenFifthMark = 255;
   public static int partFourteenSixthMark = 5;
   public static int partFourteenSeventhMark = 4;
   public static int partFourteenEighthMark = 18;
   public static int partFourteenNinthMark = 257;
   public static int partFourteenTenthMark = 261;
   public static int partFourteenEleventhMark = 265;
   public static int partFourteenTwelfthMark = 181;
   public static int partFourteenThirteenthMark = 63;
   public static int partFourteenFourteenthMark = 269;
   public static final int[] partFourteenFirstCodes = {191, 201, 211, 221, 231, 241, 251};
   public static final int[] partFourteenSecondCodes = {189, 199, 209, 219, 229, 239, 249};
   public static final int[] partFourteenThirdCodes = {185, 195, 205, 215, 225, 235, 245};
   public static final int[] partFourteenFourthCodes = {3, 59, 127, 179};
   public static final int[] partFourteenFifthCodes = {67, 75, 83, 91, 99, 107, 115, 123, 135, 143, 151, 159, 167, 175};
   public static final int[] partFourteenSixthCodes = {69, 77, 85, 93, 101, 109, 117, 125, 137, 145, 153, 161, 169, 177};
   public static final int[] partFourteenSeventhCodes = {259, 263, 267};
   public static final int[] partFourteenEighthCodes = {59, 127, 179};
   public static final int[][] partFourteenLeadPairs = {{1, 1}};
   public static final int[][] partFourteenStepPairs = {{3, 6}, {7, 6}, {11, 5}, {15, 5}, {19, 2}, {23, 2}, {27, 4}, {31, 4}, {35, 3}, {39, 3}, {43, 7}, {47, 7}, {51, 8}, {55, 8}};
   public static final int[][] partFourteenChoiceTable = { {65, 4, 2, 1, 1, 2, 2}, {73, 5, 0, 3, 0, 0, 1}, {81, 6, 0, 0, 2, 4, 0}, {89, 3, 1, 0, 0, 1, 1}, {97, 4, 2, 4, 1, 0, 2}, {105, 5, 1, 0, 1, 3, 0}, {113, 3, 2, 2, 0, 4, 2}, {121, 6, 2, 4, 0, 2, 2}, {133, 8, 2, 4, 1, 0, 2}, {141, 7, 1, 2, 0, 0, 2}, {149, 2, 0, 3, 0, 4, 2}, {157, 7, 1, 2, 2, 3, 1}, {165, 8, 2, 1, 0, 3, 1}, {173, 2, 2, 0, 1, 1, 0}};
   public static final String[][] partFourteenLabels = {{"187", "G"}, {"197", "F"}, {"207", "H"}, {"217", "-AT"}, {"227", "-AP"}, {"237", "-EN"}, {"247", "-ET"}};


   // 基础课程 (activity_basic): the names the level and quiz screens read. Most of them are the
   // part tables above under the screen's own names: partFive is level 3, partSix level 6 (its
   // rows 27, 59, 95 are the ones Level6_1Activity names; that screen reads no table here),
   // partEight quiz 1, partSeven quiz 2, partFour quiz 3, partTwelve level 14, partFourteen
   // quiz 4, partNine level 1. In each quiz table set the choice table holds the questions, the
   // fifth codes are the rows a wrong answer plays (question + 2) and the sixth codes the rows a
   // right one plays (question + 4).

   // Level1_1Activity: rows whose prompt plays the bubble sound
   public static final int[] codeListBi = partNineCues;

   // Level3_1Activity: steps whose prompt plays the success sound
   public static final int[] soundCodes = partFiveCues;

   // Level14_1Activity: prompt rows with sound 12, row -> cue sound, rows with the judge sound
   // 13, and the timed say-it rows that move on by themselves after one more pass
   public static final int[] timedSoundTable = partTwelveCues;
   public static final int[][] cueSoundTable = partTwelveLeadPairs;
   public static final int[] judgeSoundTable = partTwelveEndFrames;
   public static final int[] workerTriggerIndices = partTwelveFrames;

   // Quiz01Activity reads the partEight tables itself; its last row (q + 4 of the last question)
   public static int quiz01LastIndex = partEightEleventhMark;
   /** Level5: the say-it rows of Constant.timeLevel05_1 and their words */
   public static final String[][] level05Words = {{"28", "/s/"}, {"30", "/m/"}, {"32", "/t/"}};

   // Quiz02Activity
   public static int quiz02LastIndex = partSevenEleventhMark;
   public static int handlerStage = partSevenFirstMark;
   public static int hearHintStage = partSevenThirteenthMark;
   public static int notifyStage = partSevenTwelfthMark;
   public static int holdStage = partSevenFourthMark;
   public static int maxChoiceErrors = partSevenSixthMark;
   public static int maxSayItErrors = partSevenSeventhMark;
   public static int choiceFailStage = partSevenEighthMark;
   public static int sayItFailStage = partSevenNinthMark;
   public static final int[][] answerTable = partSevenChoiceTable;
   /** Row -> sound played when a button is pressed there (also read by Level14_1Activity) */
   public static final int[][] clickSoundTable = partSevenStepPairs;
   public static final int[][] recordTable = partSevenLeadPairs;
   public static final int[] rewindSixStages = partSevenFirstCodes;
   public static final int[] rewindEightStages = partSevenSecondCodes;
   public static final int[] recordStages = partSevenThirdCodes;
   public static final int[] selectHearStages = partSevenFourthCodes;
   public static final int[] errorSoundStages = partSevenFifthCodes;
   public static final int[] goodSoundStages = partSevenSixthCodes;

   // Quiz03Activity
   public static int quiz03LastIndex = partFourSeventhMark;
   public static int valueI = partFourFirstMark;
   public static int valueJ = partFourEighthMark;
   public static int limitM = partFourFourthMark;
   public static int valueD = partFourFifthMark;
   public static int valueE = partFourSixthMark;
   public static int valueF = partFourSecondMark;
   public static int valueG = partFourEleventhMark;
   public static int valueH = partFourTenthMark;
   public static final int[][] rangeTableU = partFourChoiceTable;
   public static final int[] codeListK = partFourSecondCodes;
   public static final int[] codeListL = partFourFirstCodes;
   public static final int[] codeListM = partFourThirdCodes;
   public static final int[] codeListN = partFourEighthCodes;
   public static final int[] codeListO = partFourFifthCodes;
   public static final int[] codeListP = partFourSixthCodes;
   public static final int[] codeListS = partFourSeventhCodes;
   public static final int[] codeListT = partFourFourthCodes;

   // Quiz04Activity
   public static int quiz04LastIndex = partFourteenFourteenthMark;
   public static int questionStartStep = partFourteenThirteenthMark;
   public static int introStep = partFourteenTwelfthMark;
   public static int failStepFirst = partFourteenNinthMark;
   public static int failStepSecond = partFourteenTenthMark;
   public static int failStepThird = partFourteenEleventhMark;
   public static int successStepStart = partFourteenSecondMark;
   public static int successStepEnd = partFourteenFifthMark;
   public static final int[][] optionTable = partFourteenChoiceTable;
   public static final int[][] stepSoundTable = partFourteenStepPairs;
   public static final int[] checkpointSteps = partFourteenFirstCodes;
   public static final int[] cueSteps = partFourteenSeventhCodes;
   public static final int[] errorSoundSteps = partFourteenFifthCodes;
   public static final int[] goodSoundSteps = partFourteenSixthCodes;
   public static final int[] hintSoundSteps = partFourteenEighthCodes;
   /** Level10_1Activity: the last row of Constant.timeLevel10_1, whose cue ends the level */
   public static int level10LastIndex = 8;
   /** Level9_1Activity: the question row whose cue also plays clip 19 */
   public static int limitJ = 5;
   /** Levels 8-11: question row of the level's time table -> the right option (0..2) */
   public static final int[][] level08Answers = {{1, 1}, {3, 0}, {5, 2}};
   public static final int[][] level09Answers = {{1, 2}, {3, 1}, {5, 0}};
   public static final int[][] level10Answers = {{1, 0}, {3, 2}, {5, 1}};
   public static final int[][] level11Answers = {{1, 1}, {3, 2}, {5, 0}};
   /** Level13_1Activity: choice row of ConstantRaz4.timeLevel13 -> the right choice (0..2) */
   public static final int[][] level13Answers = {{5, 1}, {8, 0}, {10, 2}};

   /**
    * This is a membership test. On a hit it returns the searched value itself, since values[i]
    * equals value, and otherwise -1.
    */
   public static int findValue(int[] values, int value) {
      int length = values.length;

      for(int i = 0; i < length; ++i) {
         int candidate = values[i];
         // This is a linear scan, so cost grows with the array length. A null array throws
         // NullPointerException.
         if (value == candidate) {
            return values[i];
         }
      }

      // -1 is ambiguous only if -1 is stored as an element; all the arrays here hold positive
      // codes.
      return -1;
   }

   /**
    * Returns column 1 of the first row whose column 0 equals key, or -1 if no row matches or the
    * table is empty.
    */
   public static int lookupSecond(int[][] table, int key) {
      int length = table.length;

      for(int i = 0; i < length; ++i) {
         // Every row reached before a match must have at least one element, and a matching row
         // needs two, or an ArrayIndexOutOfBoundsException is thrown.
         int[] row = table[i];
         // With duplicate keys the earliest row wins, so row order decides the result.
         if (key == row[0]) {
            return row[1];
         }
      }

      return -1;
   }

   /**
    * Gives the zero-based position of the first element equal to value, or -1 when it is absent.
    */
   public static int indexOfValue(int[] values, int value) {
      // idx always equals i, so the result is the loop index of the first match. For example,
      // looking up 21 in stepCodes {5, 17, 21, 85, 117} gives 2.
      int idx = 0;

      int length = values.length;

      for(int i = 0; i < length; ++i) {
         int candidate = values[i];
         if (value == candidate) {
            return idx;
         }

         ++idx;
      }

      return -1;
   }

   // Returns column 1, 3 or 5 of the row whose key matches, for offset 0, 1 or 2.
   public static int lookupOddColumn(int[][] table, int key, int offset) {
      // Rows need at least seven elements for offset 2 to work. For any offset, a matching row
      // must have room for the column read.
      int length = table.length;

      for(int i = 0; i < length; ++i) {
         int[] row = table[i];
         if (key == row[0]) {
            // If offset is not 0, 1 or 2, a matching row returns nothing. The scan then moves on,
            // so a later row with the same key is tried, and the result is -1 if none answers.
            if (offset == 0) {
               return row[1];
            }

            if (offset == 1) {
               return row[3];
            }

            if (offset == 2) {
               // A stored 0 is a real result and is distinct from the -1 that means no match.
               return row[5];
            }
         }
      }

      return -1;
   }

   // Returns column 2, 4 or 6 of the row whose key matches, for offset 0, 1 or 2.
   public static int lookupEvenColumn(int[][] table, int key, int offset) {
      // This mirrors lookupOddColumn one column to the right. Offset n reads row[2n + 2], so
      // offset 2 reads column 6, the last column of a seven-column row.
      int length = table.length;

      for(int i = 0; i < length; ++i) {
         int[] row = table[i];
         if (key == row[0]) {
            // As in lookupOddColumn, an offset outside 0 to 2 skips the matching row instead of
            // failing, and the method ends with -1.
            if (offset == 0) {
               return row[2];
            }

            if (offset == 1) {
               return row[4];
            }

            if (offset == 2) {
               return row[6];
            }
         }
      }

      return -1;
   }


   /**
    * The forms the level screens call: on a pair table findValue is lookupSecond; on a
    * seven-column table findValue and findRangeValue read the even column (the answer) and
    * indexOfRange the odd column, as lookupEvenColumn and lookupOddColumn do.
    */
   public static int findValue(int[][] table, int key) {
      return lookupSecond(table, key);
   }

   public static int findValue(int[][] table, int key, int offset) {
      return lookupEvenColumn(table, key, offset);
   }

   public static int findRangeValue(int[][] table, int key, int offset) {
      return lookupEvenColumn(table, key, offset);
   }

   public static int indexOfRange(int[][] table, int key, int offset) {
      return lookupOddColumn(table, key, offset);
   }

   /** The two-argument form, on a pair table such as stepSoundTable: column 1 */
   public static int lookupEvenColumn(int[][] table, int key) {
      return lookupSecond(table, key);
   }

   /**
    * Returns the column 1 string of the first row whose column 0 spells key in decimal. For
    * example, key 249 in partFourLabels gives "D".
    */
   public static String lookupName(String[][] table, int key) {
      int length = table.length;

      for(int i = 0; i < length; ++i) {
         String[] item = table[i];
         // The int key is turned into its plain decimal form, with a minus sign for negatives.
         // Stored keys therefore match only if written the same way: "0249" or " 249" would never
         // match 249. A null column 0 throws NullPointerException.
         if (item[0].equals(new StringBuilder(String.valueOf(key)).toString())) {
            return item[1];
         }
      }

      // A miss returns an empty string, never null, so callers cannot tell a missing key from a
      // row whose name is empty.
      return "";
   }
}
