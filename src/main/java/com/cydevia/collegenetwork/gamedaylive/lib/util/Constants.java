/*
 * Gathers the app's fixed values in static fields and nested holder classes: two base URLs, a
 * timeout, time zones, logo URL patterns, tile date patterns, sport codes, roster display rules,
 * school codes and media type ids. Nothing here runs beyond static field initialization, which
 * happens once, in text order, when Constants is first touched. SchoolUtils fills the logo
 * patterns with school codes, and DateUtils parses web-service dates in the EST zone defined here.
 * Sport codes and roster rules share one vocabulary: the rule lists hold the sport tag of a code
 * without its w-, m- or c- prefix.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * Has only public static members, read directly as Constants.X or Constants.Nested.X; none is
 * computed or changed after class load.
 */
public class Constants {
    public static final String SERVER_URL = "http://media.example";
    public static final String LOGIN_URL = "https://login.example";

    /**
     * A plain int; nothing in this class gives the 15 a unit.
     */
    public static final int TIMEOUT = 15;
    /**
     * Fixed at offset zero with no daylight saving; getTimeZone builds it once, when Constants
     * loads.
     */
    public final static TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * A region ID that follows daylight saving, so its offset is -5 hours in winter and -4 in
     * summer. TimeZone.getTimeZone returns GMT rather than throwing for an ID it does not know, so
     * a typo here would silently shift every Eastern time.
     */
    public final static TimeZone US_Eastern = TimeZone.getTimeZone("US/Eastern");

    /**
     * Joda copy of US_Eastern, so despite its name it switches to daylight time: a web-service
     * time of 13:30 parsed with this zone is 17:30 UTC on a July date and 18:30 UTC on a January
     * date. DateUtils parses event and media dates with it. It must stay declared after
     * US_Eastern, because Java rejects a static initializer that reads a field declared below it.
     */
    public final static DateTimeZone EST = DateTimeZone.forTimeZone(US_Eastern);

    /**
     * Each logo pattern has exactly one %s slot that String.format fills with a SchoolCode value;
     * SchoolUtils.getLargeLogoUrl uses this one, so SchoolCode.Navy gives a path ending in
     * navy-lg.png.
     */
    public static final String FORMAT_SCHOOL_IMAGE_LARGE = "http://images.example/graphics/school-logos/%s-lg.png";
    /**
     * Same slot as the large pattern but ending -lg-dk.png; SchoolUtils builds only the small and
     * large variants, so this one must go to String.format directly.
     */
    public static final String FORMAT_SCHOOL_IMAGE_LARGE_DARK = "http://images.example/graphics/school-logos/%s-lg-dk.png";
    /**
     * Filled by SchoolUtils.getSmallLogoUrl; with ConferenceUSA's code "c-usa" the path ends in
     * c-usa-sm.png, the hyphen copied as is.
     */
    public static final String FORMAT_SCHOOL_IMAGE_SMALL = "http://images.example/graphics/school-logos/%s-sm.png";

    /**
     * Month and day with leading zeros, so March 7 renders as 03/07; these pattern letters mean
     * the same in SimpleDateFormat and Joda.
     */
    public static final String DATE_FORMAT_NARROW_TILE = "MM/dd";
    /**
     * Abbreviated month name plus two-digit day, e.g. Mar 07 in English; the month text depends on
     * the locale the formatter is given.
     */
    public static final String DATE_FORMAT_WIDE_TILE = "MMM dd";


    /**
     * Every value is a lowercase prefix, a hyphen and a sport tag: w- on every Womens name, m- on
     * every Mens name, c- on most names with neither, and a- only on ArenaFootball. The value, not
     * the constant name, decides the prefix, e.g. Paintball is "m-paintbl".
     */
    public static class SportCode{
        public static final String WomensArchery = "w-archery";
        public static final String WomensSynchronizedSwimming = "w-syncs";
        /**
         * The tag "rowing" in this code is one of the HIDE_NUMBERS entries, while the "archery"
         * tag above appears in none of the RosterUIRules lists.
         */
        public static final String WomensRowing = "w-rowing";
        public static final String WomensLightweightRowing = "w-rowinglt";
        public static final String WomensHeavyweightRowing = "w-rowinghvy";
        public static final String WomensSynchronizedSkating = "w-syncssk";
        public static final String WomensCrewRowing = "w-crew";
        public static final String WomensCrewHeavyweight = "w-crewhvy";
        public static final String WomensCrewLightweight = "w-crewlt";
        public static final String WomensOpenCrew = "w-crewop";
        public static final String WomensKayaking = "w-kayak";
        public static final String WomensTriathalon = "w-triath";
        public static final String WomensWhitewaterKayaking = "w-wwkayak";
        /**
         * National-team codes carry only a level tag, "junior", "senior", "cadet", "youth" or
         * "national", and no sport; the same five exist under m- further down.
         */
        public static final String WomensJuniorNationalTeam = "w-junior";
        public static final String WomensSeniorNationalTeam = "w-senior";
        public static final String WomensCadetNationalTeam = "w-cadet";
        public static final String WomensYouthNationalTeam = "w-youth";
        public static final String WomensNationalTeam = "w-national";
        /**
         * Baseball variants put their qualifier between prefix and sport, as in "m-world-basebl"
         * and "m-nat-basebl", while basketball variants append it, as in "m-baskbl-jv"; splitting
         * this value at its first hyphen yields "world-basebl", not "basebl".
         */
        public static final String WorldBaseballClassic = "m-world-basebl";
        public static final String Archery = "c-archery";
        public static final String Boxing = "c-box";
        public static final String JVMensBasketball = "m-baskbl-jv";
        public static final String MensRowing = "m-rowing";
        public static final String MensHeavyweightRowing = "m-rowinghvy";
        public static final String MensLightweightRowing = "m-rowinglt";
        /**
         * Lightweight rowing has three codes, this c- one plus "w-rowinglt" and "m-rowinglt", all
         * sharing the tag "rowinglt".
         */
        public static final String LightweightRowing = "c-rowinglt";
        public static final String MensIndoorTrack = "m-itrack";
        public static final String MensTriathalon = "m-triath";
        public static final String Kayaking = "c-kayak";
        public static final String WhitewaterKayaking = "c-wwkayak";
        public static final String MensPistol = "m-pistol";
        public static final String Track = "c-track";
        public static final String OutdoorTrack = "c-otrack";
        public static final String MensOutdoorTrack = "m-otrack";
        public static final String ProfessionalBaseball = "m-pro-basebl";
        public static final String NationalBaseball = "m-nat-basebl";
        public static final String WomensNationalBaseball = "w-nat-basebl";
        public static final String OlympicBaseball = "m-oly-basebl";
        public static final String JuniorBaseball = "m-jr-basebl";
        public static final String MensJuniorNationalTeam = "m-junior";
        public static final String MensSeniorNationalTeam = "m-senior";
        public static final String MensCadetNationalTeam = "m-cadet";
        public static final String MensYouthNationalTeam = "m-youth";
        public static final String MensNationalTeam = "m-national";
        public static final String Under14Baseball = "m-14-basebl";
        public static final String YouthBaseball = "m-yth-basebl";
        public static final String MensSprintFootball = "m-sprintfb";
        public static final String WomensSprintFootball = "w-sprintfb";
        /**
         * The only code in this class with an a- prefix.
         */
        public static final String ArenaFootball = "a-footbl";
        
        /**
         * Its tag "acro" is one of the CHANGE_POSITION_TO_EVENT entries.
         */
        public static final String AcrobaticsTumbling = "w-acro";
        public static final String CheerandDance = "c-cheerdance";
        /**
         * Tagged "bvolley", unlike WomensSandVolleyball's "svolley"; only "svolley" is in
         * HIDE_POSITION_AND_EVENT.
         */
        public static final String BeachVolleyball = "w-bvolley";

        public static final String WomensBadminton = "w-badmin";
        public static final String WomensBaseball = "w-basebl";
        public static final String WomensBasketball = "w-baskbl";
        /**
         * Division and ticket variants append a suffix after the sport tag: "-div2" and "-tickets"
         * here, "-div2" again for men's hockey, and "-rec" for recruiting.
         */
        public static final String WomensBasketballDivII = "w-baskbl-div2";
        public static final String WomensBasketballTickets = "w-baskbl-tickets";
        public static final String WomensBig10SoccerChampionships = "w-b10socchamps";
        public static final String WomensBowling = "w-bowl";
        public static final String WomensBoxing = "w-box";
        public static final String WomensCheerleading = "w-cheer";

        public static final String WomensCrossCountry = "w-xc";
        public static final String WomensCrossCountryTrackField = "w-xctrack";
        public static final String WomensDance = "w-dance";
        public static final String WomensEquestrian = "w-equest";
        public static final String WomensFencing = "w-fenc";
        public static final String WomensFieldHockey = "w-fieldh";
        public static final String WomensFootball = "w-footbl";
        public static final String WomensGolf = "w-golf";
        public static final String WomensGymnastics = "w-gym";
        public static final String WomensIceHockey = "w-hockey";
        public static final String WomensIndoorTrack = "w-itrack";
        public static final String WomensLacrosse = "w-lacros";
        /**
         * Tagged "mmc", sharing nothing with the "baskbl" tag of the other basketball codes.
         */
        public static final String NCAAMarchMadnessWomensBasketball = "w-mmc";
        public static final String WomensOutdoorTrack = "w-otrack";
        public static final String WomensPistol = "w-pistol";
        public static final String WomensPolo = "w-polo";
        public static final String WomensRifle = "w-rifle";
        public static final String WomensRugby = "w-rugby";
        public static final String WomensSailing = "w-sail";
        public static final String WomensSnowboarding = "w-sboard";
        public static final String WomensSoccer = "w-soccer";
        public static final String WomensSoftball = "w-softbl";
        public static final String WomensSquash = "w-squash";
        public static final String WomensStrengthConditioning = "w-strength";
        public static final String WomensSwimming = "w-swim";
        /**
         * Both "w-swim" and "w-swimonly" contain "swim", the tag listed in HIDE_NUMBERS and
         * CHANGE_POSITION_TO_EVENT.
         */
        public static final String WomensSwimmingOnly = "w-swimonly";
        public static final String WomensTennis = "w-tennis";
        public static final String WomensTrack = "w-track";
        public static final String WomensUltimate = "w-ultimate";
        public static final String WomensVolleyball = "w-volley";
        public static final String WomensWaterPolo = "w-wpolo";
        public static final String WomensWrestling = "w-wrestl";
        public static final String WomensSandVolleyball = "w-svolley";

        
        public static final String MensArchery = "m-archery";
        public static final String MensBaseball = "m-basebl";
        public static final String MensBasketball = "m-baskbl";
        public static final String MensBasketballDivII = "m-baskbl-div2";
        public static final String MensBasketballTickets = "m-baskbl-tickets";
        public static final String MensBowling = "m-bowl";
        /**
         * Rodeo, like cricket, exists only as an m- code; no w- or c- counterpart is defined.
         */
        public static final String MensRodeo = "m-rodeo";
        public static final String MensBoxing = "m-box";
        public static final String MensCheerleading = "m-cheer";
        public static final String MensCrew = "m-crew";
        public static final String MensCricket = "m-cricket";
        public static final String MensCrossCountry = "m-xc";
        public static final String MensCrossCountryTrackField = "m-xctrack";
        public static final String MensDance = "m-dance";

        public static final String MensEquestrian = "m-equest";
        public static final String MensFencing = "m-fenc";
        public static final String MensFieldHockey = "m-fieldh";
        public static final String MensFootball = "m-footbl";
        public static final String MensGolf = "m-golf";
        public static final String MensGymnastics = "m-gym";

        /**
         * Here the division suffix follows "hockey", giving "m-hockey-div2" beside the plain
         * "m-hockey".
         */
        public static final String MensHockeyDivisionII = "m-hockey-div2";
        public static final String MensIceHockey = "m-hockey";
        

        public static final String MensLacrosse = "m-lacros";
        /**
         * Lightweight football is its own tag, "footbllw", separate from "m-footbl".
         */
        public static final String MensLightweightFootbl = "m-footbllw";
        /**
         * League codes "mll" and "nll" exist only as m- codes and keep the same prefix-plus-tag
         * shape as the school sports.
         */
        public static final String MensMajorLeagueLacrosse = "m-mll";
        public static final String MensNationalLacrosseLeague = "m-nll";

        public static final String MensPolo = "m-polo";
        public static final String MensRifle = "m-rifle";
        public static final String MensRugby = "m-rugby";
        public static final String MensSailing = "m-sail";
        public static final String MensSnowboarding = "m-sboard";
        public static final String MensSoccer = "m-soccer";
        public static final String MensSoftball = "m-softbl";
        public static final String MensSquash = "m-squash";
        public static final String MensStrengthConditioning = "m-strength";
        public static final String MensSwimming = "m-swim";
        public static final String MensSwimmingOnly = "m-swimonly";
        public static final String MensTennis = "m-tennis";
        public static final String MensTrack = "m-track";
        public static final String MensUltimate = "m-ultimate";
        public static final String MensVolleyball = "m-volley";
        public static final String MensWaterPolo = "m-wpolo";
        public static final String MensWrestling = "m-wrestl";

        public static final String Baseball = "c-basebl";
        public static final String Basketball = "c-baskbl";
        public static final String Bowling = "c-bowl";
        public static final String Cheerleading = "c-cheer";
        public static final String CrossCountry = "c-xc";
        public static final String Dance = "c-dance";
        public static final String Equestrian = "c-equest";
        public static final String Fencing = "c-fenc";
        public static final String FieldHockey = "c-fieldh";
        public static final String Football = "c-footbl";
        public static final String Golf = "c-golf";
        public static final String Gymnastics = "c-gym";
        public static final String IceHockey = "c-hockey";
        public static final String Lacrosse = "c-lacros";
        /**
         * Listed among the c- codes, yet its value is "m-paintbl"; go by the value.
         */
        public static final String Paintball = "m-paintbl";

        public static final String Polo = "c-polo";
        public static final String Relays = "c-relay";
        public static final String Rifle = "c-rifle";
        public static final String Rugby = "c-rugby";
        public static final String Soccer = "c-soccer";
        public static final String Softball = "c-softbl";
        public static final String SprintFootball = "c-sprintfb";
        public static final String Squash = "c-squash";
        public static final String StrengthConditioning = "c-strength";
        /**
         * The pairing is reversed here: Swimming is "c-swimonly" and SwimmingDiving is "c-swim",
         * whereas WomensSwimming is "w-swim" and WomensSwimmingOnly is "w-swimonly".
         */
        public static final String Swimming = "c-swimonly";
        public static final String SwimmingDiving = "c-swim";
        public static final String Tennis = "c-tennis";
        public static final String Volleyball = "c-volley";
        public static final String WaterPolo = "c-wpolo";
        public static final String Wrestling = "c-wrestl";
        /**
         * FantasyFootball and MembershipInfo are not sports but use the same m- prefix-plus-tag
         * shape, so nothing in the value separates them from sport codes.
         */
        public static final String FantasyFootball = "m-fantasy-footbl";
        public static final String MembershipInfo = "m-info";
        public static final String CrewHeavyweight = "c-crewhvy";
        public static final String CrewLightweight = "c-crewlt";
        public static final String Crew = "c-crew";
        public static final String IntercollegiateSailing = "c-intersail";
        public static final String SynchronizedSwimming = "c-syncs";
        public static final String SynchronizedSkating = "c-syncssk";
        /**
         * The two NIT codes, "m-pnit" and "m-nit", differ only by the p, so a prefix or contains
         * test on "m-nit" would not separate them the same way exact comparison does.
         */
        public static final String NITSeasonTipOff = "m-pnit";
        public static final String PostseasonNIT = "m-nit";
        /**
         * Recruiting codes append "-rec" to the sport tag; these names say Men rather than Mens.
         */
        public static final String MenFootballRecruting = "m-footbl-rec";
        public static final String MenBasketballRecruting = "m-baskbl-rec";
        public static final String Events = "c-events";
        public static final String Pistol = "c-pistol";
        public static final String Ski = "c-ski";
        public static final String Snowboarding = "c-sboard";
        public static final String WaterSkiing = "c-wski";
        public static final String OpenCrew = "c-crewop";
        public static final String Judo = "c-judo";
        public static final String OffshoreSailing = "c-offsail";
        public static final String HeavyweightRowing = "c-rowinghvy";
        public static final String Sailing = "c-sail";
        public static final String Rowing = "c-rowing";
        public static final String IndoorTrack = "c-itrack";
        public static final String Wakeboarding = "c-wboard";
        public static final String TrackFieldCrossCountry = "c-xctrack";
        public static final String MensKayaking = "m-kayak";
        public static final String MensWhitewaterKayaking = "m-wwkayak";
        /**
         * Spirit squad has c-, m- and w- forms; their tag "spirit" is in all three RosterUIRules
         * lists.
         */
        public static final String SpiritSquad = "c-spirit";
        public static final String MensSpiritSquad = "m-spirit";
        public static final String WomensSpiritSquad = "w-spirit";
        public static final String MensSynchronizedSwimming = "m-syncs";
        public static final String MensOffshoreSailing = "m-offsail";
        public static final String MensSki = "m-ski";
        public static final String MensWakeboarding = "m-wboard";
        public static final String WomensOffshoreSailing = "w-offsail";
        public static final String WomensSki = "w-ski";
        public static final String WomensWakeboarding = "w-wboard";
        public static final String MensSynchronizedSkating = "m-syncssk";
        public static final String MensCrewHeavyweightRowing = "m-crewhvy";
        /**
         * Carries m- although the name has no Mens; "w-crewlt" and "c-crewlt" are the other two
         * lightweight crew codes.
         */
        public static final String CrewLightweightRowing = "m-crewlt";
        public static final String MensOpenCrew = "m-crewop";
    }

    /**
     * Lists of sport tags, the part of a SportCode after its prefix, that change how a roster is
     * shown. final fixes only the references: Lists.newArrayList returns mutable ArrayLists, so an
     * add or remove anywhere changes the rules for every later reader.
     */
    public static class RosterUIRules {
        /**
         * Holds 15 tags; "crew" and "rowing" are both listed because sport codes use both, as
         * "w-crew" and "w-rowing" show.
         */
        public static final List<String> HIDE_NUMBERS = Lists.newArrayList("fenc", "rifle", "box", "xc", "track", "equest",
                "tennis", "golf", "gym", "cheer", "spirit", "crew", "rowing", "swim", "wrestl");
        /**
         * Holds 12 tags; "xc", "cheer", "spirit" and "wrestl" are also in HIDE_POSITION_AND_EVENT,
         * so one sport can appear in both lists.
         */
        public static final List<String> CHANGE_POSITION_TO_EVENT = Lists.newArrayList("equest", "rifle", "track", "xc",
                "acro", "gym", "cheer", "dance", "ski", "spirit", "swim", "wrestl");
        /**
         * Holds 8 tags; "svolley" is the only volleyball tag in any of the three lists.
         */
        public static final List<String> HIDE_POSITION_AND_EVENT = Lists.newArrayList("box", "xc", "tennis", "golf", "cheer", "spirit", "wrestl", "svolley");
    }

    /**
     * Short school and conference codes, mostly 2 to 5 lowercase letters, filled into the logo
     * patterns by SchoolUtils; Navy gives "navy" and a small logo path ending navy-sm.png. Values
     * don't always echo the name: UAB is "albr" and KraftBowl is "embl".
     */
    public static class SchoolCode {
        public static final String AirForce = "afa";
        public static final String Alabama = "alab";
        public static final String Army = "army";
        public static final String Auburn = "aub";
        public static final String Baylor = "bay";
        /**
         * Conferences and other groups sit among the schools: BigEast, Big10, PatriotLeague,
         * WestCoastConference, MPSF, ConferenceUSA and ArenaFootballLeague fill the same logo slot
         * as a school.
         */
        public static final String BigEast = "bige";
        public static final String BostonCollege = "bc";
        public static final String BostonUniversity = "bost";
        public static final String BoiseState = "bosu";
        public static final String CentralFlorida = "ucf";
        public static final String Cincinnati = "cinn";
        public static final String CoastalCarolina = "coas";
        public static final String ColoradoState = "csu";
        public static final String Connecticut = "conn";
        public static final String DePaul = "depa";
        public static final String Duquesne = "duqu";
        public static final String EastCarolina = "ecu";

        public static final String ElizabethCity = "eliz";
        public static final String FayettevilleState = "fast";
        public static final String FloridaAtlanticUniversity = "fau";
        public static final String FloridaState = "fsu";
        public static final String FresnoState = "fres";
        public static final String Georgetown = "gu";
        public static final String GeorgeWashington = "gewa";
        public static final String GeorgiaGwinnett = "ggc";
        public static final String GeorgiaTech = "geot";
        public static final String Georgia = "geo";
        public static final String GrandValleyState = "grva";
        public static final String Houston = "hou";
        public static final String Illinois = "ill";
        public static final String IllinoisChicago = "ilch";
        public static final String IllinoisState = "ilsu";
        public static final String Indiana = "ind";
        public static final String Iowa = "iowa";
        public static final String JohnsHopkins = "jhop";
        public static final String Kentucky = "kty";
        public static final String KraftBowl = "embl";
        public static final String KansasState = "ksu";
        public static final String Lafayette = "lafa";
        public static final String Lamar = "lama";
        public static final String LongBeachState = "lbst";
        public static final String LouisianaTech = "latc";
        public static final String Louisville = "lou";
        public static final String LoyolaChicago = "loyc";
        public static final String LoyolaUniversityMD = "locl";
        public static final String LoyolaMarymount = "lmu";
        public static final String MarylandEasternShore = "umes";
        public static final String Marquette = "marq";
        public static final String Marshall = "mars";
        public static final String MichiganSt = "msu";
        public static final String Michigan = "mich";
        public static final String Milwaukee = "wiml";
        public static final String Minnesota = "minn";
        public static final String MissouriState = "mosu";
        public static final String Missouri = "miss";
        public static final String Montana = "mont";
        public static final String Memphis = "mem";
        public static final String NACDA = "nacda";
        public static final String NCState = "ncst";
        public static final String Navy = "navy";
        /**
         * Nevada is "unv" while UNLV is "unlv"; the two differ by one letter, so check the value
         * before using either.
         */
        public static final String Nevada = "unv";
        public static final String NorthernIllinois = "niu";
        public static final String Northwestern = "nw";
        public static final String NorthTexas = "ntex";
        public static final String NotreDame = "nd";
        public static final String OaklandUniversity = "oakl";
        /**
         * OhioState is "osu", while OklahomaState is "okst" and MichiganSt is "msu", so
         * state-school codes follow no single rule.
         */
        public static final String OhioState = "osu";
        public static final String Ohio = "ohio";
        public static final String OklahomaState = "okst";
        public static final String OleMiss = "ole";
        public static final String PatriotLeague = "patr";
        public static final String PennState = "psu";
        public static final String Pepperdine = "pepp";
        public static final String Pittsburgh = "pitt";
        public static final String Providence = "prov";
        public static final String Purdue = "pur";
        /**
         * Contains a digit; like every code here, String.format copies it unchanged into the logo
         * URL.
         */
        public static final String Big10 = "big10";
        public static final String Rice = "rice";
        public static final String Tulane = "tul";
        public static final String SanDiegoState = "sdsu";
        public static final String TCU = "tcu";
        public static final String WestCoastConference = "west";
        public static final String MPSF = "mpsf";
        public static final String SanJoseState = "sjsu";
        public static final String SanDiego = "usd";
        public static final String SetonHall = "seha";
        public static final String Siena = "sien";
        public static final String SouthCarolina = "scar";
        public static final String SouthernIllinoisUniversity = "silu";
        public static final String WesternCarolina = "wcar";
        public static final String BallUp = "bup";
        public static final String USAWaterpolo = "uswp";
        public static final String StonyBrook = "ston";
        /**
         * The only SchoolCode with a hyphen, and it starts with c- like SportCode values, so the
         * two kinds of code can't be told apart by shape alone.
         */
        public static final String ConferenceUSA = "c-usa";
        public static final String UNLV = "unlv";
        public static final String StephenFAustin = "sasu";
        public static final String Villanova = "nova";
        public static final String Wisconsin = "wis";
        public static final String SouthernMiss = "smis";
        public static final String StJohns = "stjo";
        public static final String USC = "usc";
        public static final String UMass = "umas";

        public static final String ArenaFootballLeague = "afl";
        public static final String Vanderbilt = "vand";

        public static final String TexasTech = "text";

        public static final String UtahValley = "utva";

        public static final String Utah = "utah";
        public static final String UtahState = "ust";
        public static final String UTEP = "utep";

        public static final String Tacoma = "taco";
        public static final String UCDavis = "ucda";

        public static final String Tulsa = "tuls";

        public static final String UAB = "albr";

        public static final String WakeForest = "wake";

        public static final String SouthDakota = "sdak";
        public static final String Tennessee = "tenn";

        public static final String SMU = "smu";
        public static final String UTArlington = "txar";

        public static final String Virginia = "va";
        public static final String WesternKentucky = "wky";
        public static final String WesternWashington = "wwu";
        public static final String Wyoming = "wyo";
        public static final String Xavier = "xavi";
    }

    /**
     * Mixes types: Video and GameTracker are String values and the rest are int ids, so a string
     * value and a numeric id are looked up through different constants.
     */
    public static class MediaType {
        public static final String Video = "video";
        public static final String GameTracker = "fanslive";
        /**
         * The int ids are neither consecutive nor ordered by declaration (62, 68, 75, 188, 189,
         * 31, 772, 811), so they can't be treated as indexes or ranges.
         */
        public static final int CSTVOriginals = 62;
        public static final int FeaturesInterviews = 68;
        public static final int Game = 75;
        public static final int Podcast = 188;
        public static final int PressConference = 189;
        public static final int TVRadioShows = 31;
        public static final int SigningDay = 772;
        public static final int Highlights = 811;
    }
}
