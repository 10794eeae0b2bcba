/*
 * Builds fixed lookup tables of states and their cities, each list led by a "Select ..."
 * placeholder entry. initialize creates the shared static state list and an empty per-instance
 * list, then fills the state list so that each entry's list position equals its numeric id, from 0
 * for the placeholder to 35. addCity is static and does not read that state list: it builds a new
 * list holding a city placeholder followed by the cities of the state whose id is aCode + 1. City
 * ids run without gaps from 36 to 673 across all branches, so no city id repeats and none overlaps
 * a state id.
 */
package com.valberen.fos;

import android.content.Context;

import com.valberen.fos.modal.BranchFosAllDataDetail;
import com.valberen.fos.modal.CityDetail;
import com.valberen.fos.modal.CountryDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Instances can be written by Java object serialization. Default serialization skips static
 * fields, so only branchAllDetailList travels with a serialized instance, and writing succeeds
 * only if the objects held in that list are serializable too. The state table is therefore not
 * restored from a deserialized instance and has to be rebuilt with initialize.
 */
public class MainApp implements Serializable {

    /**
     * Static, so one list is shared by every MainApp instance and is reachable without an
     * instance. It stays whatever was last assigned to it: each initialize call replaces it with a
     * fresh list of 36 entries. Code that kept a reference to an earlier list keeps that old
     * object.
     */
    public static ArrayList<CountryDetail> countryListDetail;
    /**
     * Per-instance list. initialize only sets it to a new empty list, and this class adds nothing
     * to it, so after initialize its size is 0 until entries are added through the public field.
     */
    public  ArrayList<BranchFosAllDataDetail> branchAllDetailList;


    /**
     * Call this once before reading countryListDetail. Each call rebuilds both lists from scratch,
     * so repeated calls leave the state list at exactly 36 entries instead of growing it, while
     * clearing this instance's branch list.
     */
    public void initialize(Context c){
        // The list must exist before addCountry runs, because addCountry appends to this field. If
        // the field has never been given a list, the first add in addCountry throws
        // NullPointerException.
        countryListDetail=new ArrayList<>();
        // Replaces this instance's list with an empty one, dropping any entries it held before
        // this call.
        branchAllDetailList=new ArrayList<>();

        // Runs after both lists exist, so the appends land in the list just created and start at
        // index 0. That start is what makes each list position match the id stored with it.
        addCountry();

    }

    /**
     * Appends 36 entries without clearing first. Called on its own after initialize, it doubles
     * the list to 72, and position 36 then holds the "0" placeholder again, which breaks the rule
     * that a position equals its id. Calling it through initialize avoids this because initialize
     * creates a new list first.
     */
    public void addCountry() {
        // The placeholder takes index 0 with id "0", so positions 1 to 35 line up with ids 1 to
        // 35. For example, position 10 holds "Delhi" with id "10", and addCity(9) returns Delhi's
        // cities tagged with state id "10".
        countryListDetail.add(new CountryDetail("0","Select State"));
        // First real state, at index 1 with id "1". Its cities come from addCity(0), so a selected
        // position p maps to addCity(p - 1), and position 0, the placeholder, has no matching city
        // branch.
        countryListDetail.add(new CountryDetail("1","Andaman & Nicobar Islands"));
        countryListDetail.add(new CountryDetail("2","Andhra Pradesh"));
        countryListDetail.add(new CountryDetail("3","Arunachal Pradesh"));
        countryListDetail.add(new CountryDetail("4","Assam"));
        countryListDetail.add(new CountryDetail("5","Bihar"));
        countryListDetail.add(new CountryDetail("6","Chandigarh"));
        countryListDetail.add(new CountryDetail("7","Chhattisgarh"));
        countryListDetail.add(new CountryDetail("8","Dadra & Nagar Haveli"));
        countryListDetail.add(new CountryDetail("9","Daman & Diu"));
        // Example of the id-to-branch link: id "10" here matches the second argument "10" that
        // addCity(9) passes to each of its eight Delhi entries.
        countryListDetail.add(new CountryDetail("10","Delhi"));
        countryListDetail.add(new CountryDetail("11","Goa"));
        countryListDetail.add(new CountryDetail("12","Gujarat"));
        countryListDetail.add(new CountryDetail("13","Haryana"));
        countryListDetail.add(new CountryDetail("14","Himachal Pradesh"));
        countryListDetail.add(new CountryDetail("15","Jammu & Kashmir"));
        countryListDetail.add(new CountryDetail("16","Jharkhand"));
        countryListDetail.add(new CountryDetail("17","Karnataka"));
        countryListDetail.add(new CountryDetail("18","Kerala"));
        countryListDetail.add(new CountryDetail("19","Lakshadweep"));
        countryListDetail.add(new CountryDetail("20","Madhya Pradesh"));
        countryListDetail.add(new CountryDetail("21","Maharashtra"));
        countryListDetail.add(new CountryDetail("22","Manipur"));
        countryListDetail.add(new CountryDetail("23","Meghalaya"));
        countryListDetail.add(new CountryDetail("24","Mizoram"));
        countryListDetail.add(new CountryDetail("25","Nagaland"));
        countryListDetail.add(new CountryDetail("26","Odisha"));
        countryListDetail.add(new CountryDetail("27","Puducherry"));
        countryListDetail.add(new CountryDetail("28","Punjab"));
        countryListDetail.add(new CountryDetail("29","Rajasthan"));
        countryListDetail.add(new CountryDetail("30","Sikkim"));
        countryListDetail.add(new CountryDetail("31","Tamil Nadu"));
        countryListDetail.add(new CountryDetail("32","Tripura"));
        countryListDetail.add(new CountryDetail("33","Uttar Pradesh"));
        countryListDetail.add(new CountryDetail("34","Uttarakhand"));
        // Last entry, at index 35 with id "35", bringing the list to 36 entries. Its cities come
        // from addCity(34), the highest aCode with a branch; addCity(35) matches nothing and
        // returns only the placeholder.
        countryListDetail.add(new CountryDetail("35","West Bengal"));
    }

    // aCode is the zero-based state index; the matching state id is aCode + 1
    public static ArrayList<CityDetail> addCity(int aCode){
        // A new list is built on every call and handed to the caller, so results from separate
        // calls never share storage. The method is static and reads neither countryListDetail nor
        // any instance field, so it works without an instance and before initialize has run.
        ArrayList<CityDetail> cityDetail = new ArrayList<>();

        // The list was just created and holds nothing, so the placeholder added next always lands
        // at index 0.
        cityDetail.clear();
        // The placeholder comes first in every returned list, so a result's size is its city count
        // plus one and never less than 1. Its "0" values match no real city id (36 to 673) and no
        // real state id (1 to 35).
        cityDetail.add(new CityDetail("0","0","Select City"));
        // The else-if chain tests aCode against 0 to 34 in order, so at most one branch runs. Any
        // other value, such as -1 or 35, matches no branch and the result is only the placeholder,
        // size 1. In each branch the second argument is the text of aCode + 1.
        if (aCode == 0) {
            // City ids start at 36, right after the highest state id 35, and rise by one per entry
            // across all branches up to 673, giving 638 cities with unique ids. This branch, aCode
            // 0 for state id "1" (Andaman & Nicobar Islands, position 1), adds ids 36 to 38: three
            // cities, list size 4.
            cityDetail.add(new CityDetail("36","1","Nicobar"));
            cityDetail.add(new CityDetail("37","1","North And Middle Andaman"));
            cityDetail.add(new CityDetail("38","1","South Andaman"));
        } else if (aCode == 1) {
            // aCode 1 for state id "2", Andhra Pradesh at state position 2: ids 39 to 61, 23
            // cities, so the returned list has 24 entries with the placeholder.
            cityDetail.add(new CityDetail("39","2","Adilabad"));
            cityDetail.add(new CityDetail("40","2","Anantapur"));
            cityDetail.add(new CityDetail("41","2","Chittoor"));
            cityDetail.add(new CityDetail("42","2","East Godavari"));
            cityDetail.add(new CityDetail("43","2","Guntur"));
            cityDetail.add(new CityDetail("44","2","Hyderabad"));
            cityDetail.add(new CityDetail("45","2","Kadapa (Cuddapah)"));
            cityDetail.add(new CityDetail("46","2","Karim Nagar"));
            cityDetail.add(new CityDetail("47","2","Khammam"));
            cityDetail.add(new CityDetail("48","2","Krishna"));
            cityDetail.add(new CityDetail("49","2","Kurnool"));
            cityDetail.add(new CityDetail("50","2","Mahbubnagar"));
            cityDetail.add(new CityDetail("51","2","Medak"));
            cityDetail.add(new CityDetail("52","2","Nalgonda"));
            cityDetail.add(new CityDetail("53","2","Nellore"));
            cityDetail.add(new CityDetail("54","2","Nizamabad"));
            cityDetail.add(new CityDetail("55","2","Prakasam"));
            cityDetail.add(new CityDetail("56","2","Rangareddy"));
            cityDetail.add(new CityDetail("57","2","Srikakulam"));
            cityDetail.add(new CityDetail("58","2","Visakhapatnam"));
            cityDetail.add(new CityDetail("59","2","Vizianagaram"));
            cityDetail.add(new CityDetail("60","2","Warangal"));
            cityDetail.add(new CityDetail("61","2","West Godavari"));

        } else if (aCode == 2) {
            // aCode 2 for state id "3", Arunachal Pradesh: ids 62 to 77, 16 cities, list size 17.
            // The first id, 62, is one past the previous branch's last id, 61, the pattern every
            // branch follows.
            cityDetail.add(new CityDetail("62","3","Anjaw"));
            cityDetail.add(new CityDetail("63","3","Changlang"));
            cityDetail.add(new CityDetail("64","3","Dibang Valley"));
            cityDetail.add(new CityDetail("65","3","East Kameng"));
            cityDetail.add(new CityDetail("66","3","East Siang"));
            cityDetail.add(new CityDetail("67","3","Kurung Kumey"));
            cityDetail.add(new CityDetail("68","3","Lohit"));
            cityDetail.add(new CityDetail("69","3","Lower Dibang Valley"));
            cityDetail.add(new CityDetail("70","3","Lower Subansiri"));
            cityDetail.add(new CityDetail("71","3","Papum Pare"));
            cityDetail.add(new CityDetail("72","3","Tawang"));
            cityDetail.add(new CityDetail("73","3","Tirap"));
            cityDetail.add(new CityDetail("74","3","Upper Siang"));
            cityDetail.add(new CityDetail("75","3","Upper Subansiri"));
            cityDetail.add(new CityDetail("76","3","West Kameng"));
            cityDetail.add(new CityDetail("77","3","West Siang"));

        } else if (aCode == 3) {
            // aCode 3 for state id "4", Assam: ids 78 to 104, 27 cities, list size 28. From id 100
            // on the ids have three digits, but they are passed as strings like the rest, so
            // nothing here depends on their length.
            cityDetail.add(new CityDetail("78","4","Baksa"));
            cityDetail.add(new CityDetail("79","4","Barpeta"));
            cityDetail.add(new CityDetail("80","4","Bongaigaon"));
            cityDetail.add(new CityDetail("81","4","Cachar"));
            cityDetail.add(new CityDetail("82","4","Chirang"));
            cityDetail.add(new CityDetail("83","4","Darrang"));
            cityDetail.add(new CityDetail("84","4","Dhemaji"));
            cityDetail.add(new CityDetail("85","4","Dhubri"));
            cityDetail.add(new CityDetail("86","4","Dibrugarh"));
            cityDetail.add(new CityDetail("87","4","Dima Hasao (North Cachar Hills)"));
            cityDetail.add(new CityDetail("88","4","Goalpara"));
            cityDetail.add(new CityDetail("89","4","Golaghat"));
            cityDetail.add(new CityDetail("90","4","Hailakandi"));
            cityDetail.add(new CityDetail("91","4","Jorhat"));
            cityDetail.add(new CityDetail("92","4","Kamrup"));
            cityDetail.add(new CityDetail("93","4","Kamrup Metropolitan"));
            cityDetail.add(new CityDetail("94","4","Karbi Anglong"));
            cityDetail.add(new CityDetail("95","4","Karimganj"));
            cityDetail.add(new CityDetail("96","4","Kokrajhar"));
            cityDetail.add(new CityDetail("97","4","Lakhimpur"));
            cityDetail.add(new CityDetail("98","4","Morigaon"));
            cityDetail.add(new CityDetail("99","4","Nagaon"));
            cityDetail.add(new CityDetail("100","4","Nalbari"));
            cityDetail.add(new CityDetail("101","4","Sivasagar"));
            cityDetail.add(new CityDetail("102","4","Sonitpur"));
            cityDetail.add(new CityDetail("103","4","Tinsukia"));
            cityDetail.add(new CityDetail("104","4","Udalguri"));

        } else if (aCode == 4) {
            // aCode 4 for state id "5", Bihar: ids 105 to 142, 38 cities, list size 39. The label
            // "Aurangabad (Bihar)" here is a different string from the plain "Aurangabad" with id
            // 378 in the aCode 20 branch.
            cityDetail.add(new CityDetail("105","5","Araria"));
            cityDetail.add(new CityDetail("106","5","Arwal"));
            cityDetail.add(new CityDetail("107","5","Aurangabad (Bihar)"));
            cityDetail.add(new CityDetail("108","5","Banka"));
            cityDetail.add(new CityDetail("109","5","Begusarai"));
            cityDetail.add(new CityDetail("110","5","Bhagalpur"));
            cityDetail.add(new CityDetail("111","5","Bhojpur"));
            cityDetail.add(new CityDetail("112","5","Buxar"));
            cityDetail.add(new CityDetail("113","5","Darbhanga"));
            cityDetail.add(new CityDetail("114","5","East Champaran"));
            cityDetail.add(new CityDetail("115","5","Gaya"));
            cityDetail.add(new CityDetail("116","5","Gopalganj"));
            cityDetail.add(new CityDetail("117","5","Jamui"));
            cityDetail.add(new CityDetail("118","5","Jehanabad"));
            cityDetail.add(new CityDetail("119","5","Kaimur (Bhabua)"));
            cityDetail.add(new CityDetail("120","5","Katihar"));
            cityDetail.add(new CityDetail("121","5","Khagaria"));
            cityDetail.add(new CityDetail("122","5","Kishanganj"));
            cityDetail.add(new CityDetail("123","5","Lakhisarai"));
            cityDetail.add(new CityDetail("124","5","Madhepura"));
            cityDetail.add(new CityDetail("125","5","Madhubani"));
            cityDetail.add(new CityDetail("126","5","Munger"));
            cityDetail.add(new CityDetail("127","5","Muzaffarpur"));
            cityDetail.add(new CityDetail("128","5","Nalanda"));
            cityDetail.add(new CityDetail("129","5","Nawada"));
            cityDetail.add(new CityDetail("130","5","Patna"));
            cityDetail.add(new CityDetail("131","5","Purnia"));
            cityDetail.add(new CityDetail("132","5","Rohtas"));
            cityDetail.add(new CityDetail("133","5","Saharsa"));
            cityDetail.add(new CityDetail("134","5","Samastipur"));
            cityDetail.add(new CityDetail("135","5","Saran"));
            cityDetail.add(new CityDetail("136","5","Sheikhpura"));
            cityDetail.add(new CityDetail("137","5","Sheohar"));
            cityDetail.add(new CityDetail("138","5","Sitamarhi"));
            cityDetail.add(new CityDetail("139","5","Siwan"));
            cityDetail.add(new CityDetail("140","5","Supaul"));
            cityDetail.add(new CityDetail("141","5","Vaishali"));
            cityDetail.add(new CityDetail("142","5","West Champaran"));

        } else if (aCode == 5) {
            // aCode 5 for state id "6", Chandigarh: one city, id 143, with the same label as its
            // state. The returned list has two entries, the placeholder and this city.
            cityDetail.add(new CityDetail("143","6","Chandigarh"));

        } else if (aCode == 6) {
            // aCode 6 for state id "7", Chhattisgarh: ids 144 to 161, 18 cities, list size 19.
            // "Bijapur" (145) and "Bilaspur" (146) appear again as labels in the Karnataka (286)
            // and Himachal Pradesh (222) branches, so a label alone does not identify a city; the
            // first argument does.
            cityDetail.add(new CityDetail("144","7","Bastar"));
            cityDetail.add(new CityDetail("145","7","Bijapur"));
            cityDetail.add(new CityDetail("146","7","Bilaspur"));
            cityDetail.add(new CityDetail("147","7","Dakshin Bastar Dantewada"));
            cityDetail.add(new CityDetail("148","7","Dhamtari"));
            cityDetail.add(new CityDetail("149","7","Durg"));
            cityDetail.add(new CityDetail("150","7","Janjgir-Champa"));
            cityDetail.add(new CityDetail("151","7","Jashpur"));
            cityDetail.add(new CityDetail("152","7","Kabirdham (Kawardha)"));
            cityDetail.add(new CityDetail("153","7","Korba"));
            cityDetail.add(new CityDetail("154","7","Koriya"));
            cityDetail.add(new CityDetail("155","7","Mahasamund"));
            cityDetail.add(new CityDetail("156","7","Narayanpur"));
            cityDetail.add(new CityDetail("157","7","Raigarh (Chhattisgarh)"));
            cityDetail.add(new CityDetail("158","7","Raipur"));
            cityDetail.add(new CityDetail("159","7","Rajnandgaon"));
            cityDetail.add(new CityDetail("160","7","Surguja"));
            cityDetail.add(new CityDetail("161","7","Uttar Bastar Kanker"));

        } else if (aCode == 7) {
            // aCode 7 for state id "8": one city, id 162, whose label matches the state's label.
            // List size 2.
            cityDetail.add(new CityDetail("162","8","Dadra & Nagar Haveli"));

        } else if (aCode == 8) {
            // aCode 8 for state id "9", Daman & Diu: two cities, ids 163 and 164, list size 3.
            cityDetail.add(new CityDetail("163","9","Daman"));
            cityDetail.add(new CityDetail("164","9","Diu"));

        } else if (aCode == 9) {
            // aCode 9 for state id "10", Delhi: ids 165 to 172, 8 cities, list size 9.
            cityDetail.add(new CityDetail("165","10","Central Delhi"));
            cityDetail.add(new CityDetail("166","10","East Delhi"));
            cityDetail.add(new CityDetail("167","10","New Delhi"));
            cityDetail.add(new CityDetail("168","10","North Delhi"));
            cityDetail.add(new CityDetail("169","10","North East Delhi"));
            cityDetail.add(new CityDetail("170","10","North West Delhi"));
            cityDetail.add(new CityDetail("171","10","South West Delhi"));
            cityDetail.add(new CityDetail("172","10","West Delhi"));

        } else if (aCode == 10) {
            // aCode 10 for state id "11", Goa: ids 173 and 174, list size 3.
            cityDetail.add(new CityDetail("173","11","North Goa"));
            cityDetail.add(new CityDetail("174","11","South Goa"));

        } else if (aCode == 11) {
            // aCode 11 for state id "12", Gujarat: ids 175 to 200, 26 cities, list size 27.
            cityDetail.add(new CityDetail("175","12","Ahmedabad"));
            cityDetail.add(new CityDetail("176","12","Amreli"));
            cityDetail.add(new CityDetail("177","12","Anand"));
            cityDetail.add(new CityDetail("178","12","Banaskantha"));
            cityDetail.add(new CityDetail("179","12","Bharuch"));
            cityDetail.add(new CityDetail("180","12","Bhavnagar"));
            cityDetail.add(new CityDetail("181","12","Dahod"));
            cityDetail.add(new CityDetail("182","12","Gandhi Nagar"));
            cityDetail.add(new CityDetail("183","12","Jamnagar"));
            cityDetail.add(new CityDetail("184","12","Junagadh"));
            cityDetail.add(new CityDetail("185","12","Kachchh"));
            cityDetail.add(new CityDetail("186","12","Kheda"));
            cityDetail.add(new CityDetail("187","12","Mahesana"));
            cityDetail.add(new CityDetail("188","12","Narmada"));
            cityDetail.add(new CityDetail("189","12","Navsari"));
            cityDetail.add(new CityDetail("190","12","Panch Mahals"));
            cityDetail.add(new CityDetail("191","12","Patan"));
            cityDetail.add(new CityDetail("192","12","Porbandar"));
            cityDetail.add(new CityDetail("193","12","Rajkot"));
            cityDetail.add(new CityDetail("194","12","Sabarkantha"));
            cityDetail.add(new CityDetail("195","12","Surat"));
            cityDetail.add(new CityDetail("196","12","Surendra Nagar"));
            cityDetail.add(new CityDetail("197","12","Tapi"));
            cityDetail.add(new CityDetail("198","12","The Dangs"));
            cityDetail.add(new CityDetail("199","12","Vadodara"));
            cityDetail.add(new CityDetail("200","12","Valsad"));

        } else if (aCode == 12) {
            // aCode 12 for state id "13", Haryana: ids 201 to 221, 21 cities, list size 22.
            cityDetail.add(new CityDetail("201","13","Ambala"));
            cityDetail.add(new CityDetail("202","13","Bhiwani"));
            cityDetail.add(new CityDetail("203","13","Faridabad"));
            cityDetail.add(new CityDetail("204","13","Fatehabad"));
            cityDetail.add(new CityDetail("205","13","Gurgaon"));
            cityDetail.add(new CityDetail("206","13","Hisar"));
            cityDetail.add(new CityDetail("207","13","Jhajjar"));
            cityDetail.add(new CityDetail("208","13","Jind"));
            cityDetail.add(new CityDetail("209","13","Kaithal"));
            cityDetail.add(new CityDetail("210","13","Karnal"));
            cityDetail.add(new CityDetail("211","13","Kurukshetra"));
            cityDetail.add(new CityDetail("212","13","Mahendragarh"));
            cityDetail.add(new CityDetail("213","13","Mewat"));
            cityDetail.add(new CityDetail("214","13","Palwal"));
            cityDetail.add(new CityDetail("215","13","Panchkula"));
            cityDetail.add(new CityDetail("216","13","Panipat"));
            cityDetail.add(new CityDetail("217","13","Rewari"));
            cityDetail.add(new CityDetail("218","13","Rohtak"));
            cityDetail.add(new CityDetail("219","13","Sirsa"));
            cityDetail.add(new CityDetail("220","13","Sonipat"));
            cityDetail.add(new CityDetail("221","13","Yamuna Nagar"));

        } else if (aCode == 13) {
            // aCode 13 for state id "14", Himachal Pradesh: ids 222 to 233, 12 cities, list size
            // 13. "Bilaspur" (222) repeats the Chhattisgarh label with id 146, and "Hamirpur"
            // (224) repeats the Uttar Pradesh label with id 603.
            cityDetail.add(new CityDetail("222","14","Bilaspur"));
            cityDetail.add(new CityDetail("223","14","Chamba"));
            cityDetail.add(new CityDetail("224","14","Hamirpur"));
            cityDetail.add(new CityDetail("225","14","Kangra"));
            cityDetail.add(new CityDetail("226","14","Kinnaur"));
            cityDetail.add(new CityDetail("227","14","Kullu"));
            cityDetail.add(new CityDetail("228","14","Lahul & Spiti"));
            cityDetail.add(new CityDetail("229","14","Mandi"));
            cityDetail.add(new CityDetail("230","14","Shimla"));
            cityDetail.add(new CityDetail("231","14","Sirmaur"));
            cityDetail.add(new CityDetail("232","14","Solan"));
            cityDetail.add(new CityDetail("233","14","Una"));

        } else if (aCode == 14) {
            // aCode 14 for state id "15", Jammu & Kashmir: ids 234 to 255, 22 cities, list size
            // 23.
            cityDetail.add(new CityDetail("234","15","Anantnag"));
            cityDetail.add(new CityDetail("235","15","Bandipore"));
            cityDetail.add(new CityDetail("236","15","Baramulla"));
            cityDetail.add(new CityDetail("237","15","Budgam"));
            cityDetail.add(new CityDetail("238","15","Doda"));
            cityDetail.add(new CityDetail("239","15","Ganderbal"));
            cityDetail.add(new CityDetail("240","15","Jammu"));
            cityDetail.add(new CityDetail("241","15","Kargil"));
            cityDetail.add(new CityDetail("242","15","Kathua"));
            cityDetail.add(new CityDetail("243","15","Kishtwar"));
            cityDetail.add(new CityDetail("244","15","Kulgam"));
            cityDetail.add(new CityDetail("245","15","Kupwara"));
            cityDetail.add(new CityDetail("246","15","Leh (Ladakh)"));
            cityDetail.add(new CityDetail("247","15","Poonch"));
            cityDetail.add(new CityDetail("248","15","Pulwama"));
            cityDetail.add(new CityDetail("249","15","Rajouri"));
            cityDetail.add(new CityDetail("250","15","Ramban"));
            cityDetail.add(new CityDetail("251","15","Reasi"));
            cityDetail.add(new CityDetail("252","15","Samba"));
            cityDetail.add(new CityDetail("253","15","Shopian"));
            cityDetail.add(new CityDetail("254","15","Srinagar"));
            cityDetail.add(new CityDetail("255","15","Udhampur"));

        } else if (aCode == 15) {
            // aCode 15 for state id "16", Jharkhand: ids 256 to 279, 24 cities, list size 25.
            cityDetail.add(new CityDetail("256","16","Bokaro"));
            cityDetail.add(new CityDetail("257","16","Chatra"));
            cityDetail.add(new CityDetail("258","16","Deoghar"));
            cityDetail.add(new CityDetail("259","16","Dhanbad"));
            cityDetail.add(new CityDetail("260","16","Dumka"));
            cityDetail.add(new CityDetail("261","16","East Singhbhum"));
            cityDetail.add(new CityDetail("262","16","Garhwa"));
            cityDetail.add(new CityDetail("263","16","Giridih"));
            cityDetail.add(new CityDetail("264","16","Godda"));
            cityDetail.add(new CityDetail("265","16","Gumla"));
            cityDetail.add(new CityDetail("266","16","Hazaribagh"));
            cityDetail.add(new CityDetail("267","16","Jamtara"));
            cityDetail.add(new CityDetail("268","16","Khunti"));
            cityDetail.add(new CityDetail("269","16","Koderma"));
            cityDetail.add(new CityDetail("270","16","Latehar"));
            cityDetail.add(new CityDetail("271","16","Lohardaga"));
            cityDetail.add(new CityDetail("272","16","Pakur"));
            cityDetail.add(new CityDetail("273","16","Palamu"));
            cityDetail.add(new CityDetail("274","16","Ramgarh"));
            cityDetail.add(new CityDetail("275","16","Ranchi"));
            cityDetail.add(new CityDetail("276","16","Sahibganj"));
            cityDetail.add(new CityDetail("277","16","Seraikela-Kharsawan"));
            cityDetail.add(new CityDetail("278","16","Simdega"));
            cityDetail.add(new CityDetail("279","16","West Singhbhum"));

        } else if (aCode == 16) {
            // aCode 16 for state id "17", Karnataka: ids 280 to 309, 30 cities, list size 31.
            // "Bijapur" here (286) shares its label with id 145 in the Chhattisgarh branch.
            cityDetail.add(new CityDetail("280","17","Bagalkot"));
            cityDetail.add(new CityDetail("281","17","Bangalore"));
            cityDetail.add(new CityDetail("282","17","Bangalore Rural"));
            cityDetail.add(new CityDetail("283","17","Belgaum"));
            cityDetail.add(new CityDetail("284","17","Bellary"));
            cityDetail.add(new CityDetail("285","17","Bidar"));
            cityDetail.add(new CityDetail("286","17","Bijapur"));
            cityDetail.add(new CityDetail("287","17","Chamrajnagar"));
            cityDetail.add(new CityDetail("288","17","Chickmagalur"));
            cityDetail.add(new CityDetail("289","17","Chikkaballapur"));
            cityDetail.add(new CityDetail("290","17","Chitradurga"));
            cityDetail.add(new CityDetail("291","17","Dakshina Kannada"));
            cityDetail.add(new CityDetail("292","17","Davanagere"));
            cityDetail.add(new CityDetail("293","17","Dharwad"));
            cityDetail.add(new CityDetail("294","17","Gadag"));
            cityDetail.add(new CityDetail("295","17","Gulbarga"));
            cityDetail.add(new CityDetail("296","17","Hassan"));
            cityDetail.add(new CityDetail("297","17","Haveri"));
            cityDetail.add(new CityDetail("298","17","Kodagu"));
            cityDetail.add(new CityDetail("299","17","Kolar"));
            cityDetail.add(new CityDetail("300","17","Koppal"));
            cityDetail.add(new CityDetail("301","17","Mandya"));
            cityDetail.add(new CityDetail("302","17","Mysore"));
            cityDetail.add(new CityDetail("303","17","Raichur"));
            cityDetail.add(new CityDetail("304","17","Ramanagara"));
            cityDetail.add(new CityDetail("305","17","Shimoga"));
            cityDetail.add(new CityDetail("306","17","Tumkur"));
            cityDetail.add(new CityDetail("307","17","Udupi"));
            cityDetail.add(new CityDetail("308","17","Uttara Kannada"));
            cityDetail.add(new CityDetail("309","17","Yadgir"));

        } else if (aCode == 17) {
            // aCode 17 for state id "18", Kerala: ids 310 to 323, 14 cities, list size 15.
            cityDetail.add(new CityDetail("310","18","Alappuzha"));
            cityDetail.add(new CityDetail("311","18","Ernakulam"));
            cityDetail.add(new CityDetail("312","18","Idukki"));
            cityDetail.add(new CityDetail("313","18","Kannur"));
            cityDetail.add(new CityDetail("314","18","Kasaragod"));
            cityDetail.add(new CityDetail("315","18","Kollam"));
            cityDetail.add(new CityDetail("316","18","Kottayam"));
            cityDetail.add(new CityDetail("317","18","Kozhikode"));
            cityDetail.add(new CityDetail("318","18","Malappuram"));
            cityDetail.add(new CityDetail("319","18","Palakkad"));
            cityDetail.add(new CityDetail("320","18","Pathanamthitta"));
            cityDetail.add(new CityDetail("321","18","Thiruvananthapuram"));
            cityDetail.add(new CityDetail("322","18","Thrissur"));
            cityDetail.add(new CityDetail("323","18","Wayanad"));

        } else if (aCode == 18) {
            // aCode 18 for state id "19", Lakshadweep: one city, id 324, with the same label as
            // its state. List size 2.
            cityDetail.add(new CityDetail("324","19","Lakshadweep"));

        } else if (aCode == 19) {
            // aCode 19 for state id "20", Madhya Pradesh: ids 325 to 374, 50 cities, list size 51,
            // the second largest branch after Uttar Pradesh.
            cityDetail.add(new CityDetail("325","20","Alirajpur"));
            cityDetail.add(new CityDetail("326","20","Anuppur"));
            cityDetail.add(new CityDetail("327","20","Ashok Nagar"));
            cityDetail.add(new CityDetail("328","20","Balaghat"));
            cityDetail.add(new CityDetail("329","20","Barwani"));
            cityDetail.add(new CityDetail("330","20","Betul"));
            cityDetail.add(new CityDetail("331","20","Bhind"));
            cityDetail.add(new CityDetail("332","20","Bhopal"));
            cityDetail.add(new CityDetail("333","20","Burhanpur"));
            cityDetail.add(new CityDetail("334","20","Chhatarpur"));
            cityDetail.add(new CityDetail("335","20","Chhindwara"));
            cityDetail.add(new CityDetail("336","20","Damoh"));
            cityDetail.add(new CityDetail("337","20","Datia"));
            cityDetail.add(new CityDetail("338","20","Dewas"));
            cityDetail.add(new CityDetail("339","20","Dhar"));
            cityDetail.add(new CityDetail("340","20","Dindori"));
            cityDetail.add(new CityDetail("341","20","Guna"));
            cityDetail.add(new CityDetail("342","20","Gwalior"));
            cityDetail.add(new CityDetail("343","20","Harda"));
            cityDetail.add(new CityDetail("344","20","Hoshangabad"));
            cityDetail.add(new CityDetail("345","20","Indore"));
            cityDetail.add(new CityDetail("346","20","Jabalpur"));
            cityDetail.add(new CityDetail("347","20","Jhabua"));
            cityDetail.add(new CityDetail("348","20","Katni"));
            cityDetail.add(new CityDetail("349","20","Khandwa (East Nimar)"));
            cityDetail.add(new CityDetail("350","20","Khargone (West Nimar)"));
            cityDetail.add(new CityDetail("351","20","Mandla"));
            cityDetail.add(new CityDetail("352","20","Mandsaur"));
            cityDetail.add(new CityDetail("353","20","Morena"));
            cityDetail.add(new CityDetail("354","20","Narsinghpur"));
            cityDetail.add(new CityDetail("355","20","Neemuch"));
            cityDetail.add(new CityDetail("356","20","Panna"));
            cityDetail.add(new CityDetail("357","20","Raisen"));
            cityDetail.add(new CityDetail("358","20","Rajgarh"));
            cityDetail.add(new CityDetail("359","20","Ratlam"));
            cityDetail.add(new CityDetail("360","20","Rewa"));
            cityDetail.add(new CityDetail("361","20","Sagar"));
            cityDetail.add(new CityDetail("362","20","Satna"));
            cityDetail.add(new CityDetail("363","20","Sehore"));
            cityDetail.add(new CityDetail("364","20","Seoni"));
            cityDetail.add(new CityDetail("365","20","Shahdol"));
            cityDetail.add(new CityDetail("366","20","Shajapur"));
            cityDetail.add(new CityDetail("367","20","Sheopur"));
            cityDetail.add(new CityDetail("368","20","Shivpuri"));
            cityDetail.add(new CityDetail("369","20","Sidhi"));
            cityDetail.add(new CityDetail("370","20","Singrauli"));
            cityDetail.add(new CityDetail("371","20","Tikamgarh"));
            cityDetail.add(new CityDetail("372","20","Ujjain"));
            cityDetail.add(new CityDetail("373","20","Umaria"));
            cityDetail.add(new CityDetail("374","20","Vidisha"));

        } else if (aCode == 20) {
            // aCode 20 for state id "21", Maharashtra: ids 375 to 409, 35 cities, list size 36.
            // "Raigarh" here (400) and "Raigarh (Chhattisgarh)" (157) are different strings, as
            // are "Aurangabad" (378) and the Bihar entry 107.
            cityDetail.add(new CityDetail("375","21","Ahmed Nagar"));
            cityDetail.add(new CityDetail("376","21","Akola"));
            cityDetail.add(new CityDetail("377","21","Amravati"));
            cityDetail.add(new CityDetail("378","21","Aurangabad"));
            cityDetail.add(new CityDetail("379","21","Beed"));
            cityDetail.add(new CityDetail("380","21","Bhandara"));
            cityDetail.add(new CityDetail("381","21","Buldhana"));
            cityDetail.add(new CityDetail("382","21","Chandrapur"));
            cityDetail.add(new CityDetail("383","21","Dhule"));
            cityDetail.add(new CityDetail("384","21","Gadchiroli"));
            cityDetail.add(new CityDetail("385","21","Gondia"));
            cityDetail.add(new CityDetail("386","21","Hingoli"));
            cityDetail.add(new CityDetail("387","21","Jalgaon"));
            cityDetail.add(new CityDetail("388","21","Jalna"));
            cityDetail.add(new CityDetail("389","21","Kolhapur"));
            cityDetail.add(new CityDetail("390","21","Latur"));
            cityDetail.add(new CityDetail("391","21","Mumbai"));
            cityDetail.add(new CityDetail("392","21","Mumbai Suburban"));
            cityDetail.add(new CityDetail("393","21","Nagpur"));
            cityDetail.add(new CityDetail("394","21","Nanded"));
            cityDetail.add(new CityDetail("395","21","Nandurbar"));
            cityDetail.add(new CityDetail("396","21","Nashik"));
            cityDetail.add(new CityDetail("397","21","Osmanabad"));
            cityDetail.add(new CityDetail("398","21","Parbhani"));
            cityDetail.add(new CityDetail("399","21","Pune"));
            cityDetail.add(new CityDetail("400","21","Raigarh"));
            cityDetail.add(new CityDetail("401","21","Ratnagiri"));
            cityDetail.add(new CityDetail("402","21","Sangli"));
            cityDetail.add(new CityDetail("403","21","Satara"));
            cityDetail.add(new CityDetail("404","21","Sindhudurg"));
            cityDetail.add(new CityDetail("405","21","Solapur"));
            cityDetail.add(new CityDetail("406","21","Thane"));
            cityDetail.add(new CityDetail("407","21","Wardha"));
            cityDetail.add(new CityDetail("408","21","Washim"));
            cityDetail.add(new CityDetail("409","21","Yavatmal"));

        } else if (aCode == 21) {
            // aCode 21 for state id "22", Manipur: ids 410 to 418, 9 cities, list size 10.
            cityDetail.add(new CityDetail("410","22","Bishnupur"));
            cityDetail.add(new CityDetail("411","22","Chandel"));
            cityDetail.add(new CityDetail("412","22","Churachandpur"));
            cityDetail.add(new CityDetail("413","22","Imphal East"));
            cityDetail.add(new CityDetail("414","22","Imphal West"));
            cityDetail.add(new CityDetail("415","22","Senapati"));
            cityDetail.add(new CityDetail("416","22","Tamenglong"));
            cityDetail.add(new CityDetail("417","22","Thoubal"));
            cityDetail.add(new CityDetail("418","22","Ukhrul"));

        } else if (aCode == 22) {
            // aCode 22 for state id "23", Meghalaya: ids 419 to 425, 7 cities, list size 8.
            cityDetail.add(new CityDetail("419","23","East Garo Hills"));
            cityDetail.add(new CityDetail("420","23","East Khasi Hills"));
            cityDetail.add(new CityDetail("421","23","Jaintia Hills"));
            cityDetail.add(new CityDetail("422","23","Ri Bhoi"));
            cityDetail.add(new CityDetail("423","23","South Garo Hills"));
            cityDetail.add(new CityDetail("424","23","West Garo Hills"));
            cityDetail.add(new CityDetail("425","23","West Khasi Hills"));

        } else if (aCode == 23) {
            // aCode 23 for state id "24", Mizoram: ids 426 to 433, 8 cities, list size 9.
            cityDetail.add(new CityDetail("426","24","Aizawl"));
            cityDetail.add(new CityDetail("427","24","Champhai"));
            cityDetail.add(new CityDetail("428","24","Kolasib"));
            cityDetail.add(new CityDetail("429","24","Lawngtlai"));
            cityDetail.add(new CityDetail("430","24","Lunglei"));
            cityDetail.add(new CityDetail("431","24","Mamit"));
            cityDetail.add(new CityDetail("432","24","Saiha"));
            cityDetail.add(new CityDetail("433","24","Serchhip"));

        }else if (aCode==24) {
            // aCode 24 for state id "25", Nagaland: ids 434 to 444, 11 cities, list size 12. The
            // condition is spaced differently from the branches above but tests aCode the same
            // way.
            cityDetail.add(new CityDetail("434","25","Dimapur"));
            cityDetail.add(new CityDetail("435","25","Kiphire"));
            cityDetail.add(new CityDetail("436","25","Kohima"));
            cityDetail.add(new CityDetail("437","25","Longleng"));
            cityDetail.add(new CityDetail("438","25","Mokokchung"));
            cityDetail.add(new CityDetail("439","25","Mon"));
            cityDetail.add(new CityDetail("440","25","Peren"));
            cityDetail.add(new CityDetail("441","25","Phek"));
            cityDetail.add(new CityDetail("442","25","Tuensang"));
            cityDetail.add(new CityDetail("443","25","Wokha"));
            cityDetail.add(new CityDetail("444","25","Zunheboto"));

        }else if (aCode==25) {
            // aCode 25 for state id "26", Odisha: ids 445 to 474, 30 cities, list size 31.
            cityDetail.add(new CityDetail("445","26","Angul"));
            cityDetail.add(new CityDetail("446","26","Balangir"));
            cityDetail.add(new CityDetail("447","26","Baleswar"));
            cityDetail.add(new CityDetail("448","26","Bargarh"));
            cityDetail.add(new CityDetail("449","26","Bhadrak"));
            cityDetail.add(new CityDetail("450","26","Boudh"));
            cityDetail.add(new CityDetail("451","26","Cuttack"));
            cityDetail.add(new CityDetail("452","26","Debagarh"));
            cityDetail.add(new CityDetail("453","26","Dhenkanal"));
            cityDetail.add(new CityDetail("454","26","Gajapati"));
            cityDetail.add(new CityDetail("455","26","Ganjam"));
            cityDetail.add(new CityDetail("456","26","Jagatsinghapur"));
            cityDetail.add(new CityDetail("457","26","Jajapur"));
            cityDetail.add(new CityDetail("458","26","Jharsuguda"));
            cityDetail.add(new CityDetail("459","26","Kalahandi"));
            cityDetail.add(new CityDetail("460","26","Kandhamal"));
            cityDetail.add(new CityDetail("461","26","Kendrapara"));
            cityDetail.add(new CityDetail("462","26","Kendujhar"));
            cityDetail.add(new CityDetail("463","26","Khordha"));
            cityDetail.add(new CityDetail("464","26","Koraput"));
            cityDetail.add(new CityDetail("465","26","Malkangiri"));
            cityDetail.add(new CityDetail("466","26","Mayurbhanj"));
            cityDetail.add(new CityDetail("467","26","Nabarangapur"));
            cityDetail.add(new CityDetail("468","26","Nayagarh"));
            cityDetail.add(new CityDetail("469","26","Nuapada"));
            cityDetail.add(new CityDetail("470","26","Puri"));
            cityDetail.add(new CityDetail("471","26","Rayagada"));
            cityDetail.add(new CityDetail("472","26","Sambalpur"));
            cityDetail.add(new CityDetail("473","26","Subarnapur (Sonapur)"));
            cityDetail.add(new CityDetail("474","26","Sundergarh"));

        }else if (aCode==26) {
            // aCode 26 for state id "27", Puducherry: ids 475 to 478, 4 cities, list size 5. The
            // city label "Puducherry" (477) equals the state's label, so only the id tells the two
            // apart.
            cityDetail.add(new CityDetail("475","27","Karaikal"));
            cityDetail.add(new CityDetail("476","27","Mahe"));
            cityDetail.add(new CityDetail("477","27","Puducherry"));
            cityDetail.add(new CityDetail("478","27","Yanam"));

        }else if (aCode==27) {
            // aCode 27 for state id "28", Punjab: ids 479 to 498, 20 cities, list size 21.
            cityDetail.add(new CityDetail("479","28","Amritsar"));
            cityDetail.add(new CityDetail("480","28","Barnala"));
            cityDetail.add(new CityDetail("481","28","Bathinda"));
            cityDetail.add(new CityDetail("482","28","Faridkot"));
            cityDetail.add(new CityDetail("483","28","Fatehgarh Sahib"));
            cityDetail.add(new CityDetail("484","28","Firozpur"));
            cityDetail.add(new CityDetail("485","28","Gurdaspur"));
            cityDetail.add(new CityDetail("486","28","Hoshiarpur"));
            cityDetail.add(new CityDetail("487","28","Jalandhar"));
            cityDetail.add(new CityDetail("488","28","Kapurthala"));
            cityDetail.add(new CityDetail("489","28","Ludhiana"));
            cityDetail.add(new CityDetail("490","28","Mansa"));
            cityDetail.add(new CityDetail("491","28","Moga"));
            cityDetail.add(new CityDetail("492","28","Muktsar"));
            cityDetail.add(new CityDetail("493","28","Patiala"));
            cityDetail.add(new CityDetail("494","28","Rupnagar (Ropar)"));
            cityDetail.add(new CityDetail("495","28","Sahibzada Ajit Singh Nagar (Mohali)"));
            cityDetail.add(new CityDetail("496","28","Sangrur"));
            cityDetail.add(new CityDetail("497","28","Shahid Bhagat Singh Nagar (Nawanshahr"));
            cityDetail.add(new CityDetail("498","28","Tarn Taran"));

        }else if (aCode==28) {
            // aCode 28 for state id "29", Rajasthan: ids 499 to 531, 33 cities, list size 34.
            // "Pratapgarh (Rajasthan)" (525) is a different string from the plain "Pratapgarh"
            // (629) in the Uttar Pradesh branch.
            cityDetail.add(new CityDetail("499","29","Ajmer"));
            cityDetail.add(new CityDetail("500","29","Alwar"));
            cityDetail.add(new CityDetail("501","29","Banswara"));
            cityDetail.add(new CityDetail("502","29","Baran"));
            cityDetail.add(new CityDetail("503","29","Barmer"));
            cityDetail.add(new CityDetail("504","29","Bharatpur"));
            cityDetail.add(new CityDetail("505","29","Bhilwara"));
            cityDetail.add(new CityDetail("506","29","Bikaner"));
            cityDetail.add(new CityDetail("507","29","Bundi"));
            cityDetail.add(new CityDetail("508","29","Chittorgarh"));
            cityDetail.add(new CityDetail("509","29","Churu"));
            cityDetail.add(new CityDetail("510","29","Dausa"));
            cityDetail.add(new CityDetail("511","29","Dholpur"));
            cityDetail.add(new CityDetail("512","29","Dungarpur"));
            cityDetail.add(new CityDetail("513","29","Ganganagar"));
            cityDetail.add(new CityDetail("514","29","Hanumangarh"));
            cityDetail.add(new CityDetail("515","29","Jaipur"));
            cityDetail.add(new CityDetail("516","29","Jaisalmer"));
            cityDetail.add(new CityDetail("517","29","Jalor"));
            cityDetail.add(new CityDetail("518","29","Jhalawar"));
            cityDetail.add(new CityDetail("519","29","Jhunjhunu"));
            cityDetail.add(new CityDetail("520","29","Jodhpur"));
            cityDetail.add(new CityDetail("521","29","Karauli"));
            cityDetail.add(new CityDetail("522","29","Kota"));
            cityDetail.add(new CityDetail("523","29","Nagaur"));
            cityDetail.add(new CityDetail("524","29","Pali"));
            cityDetail.add(new CityDetail("525","29","Pratapgarh (Rajasthan)"));
            cityDetail.add(new CityDetail("526","29","Rajsamand"));
            cityDetail.add(new CityDetail("527","29","Sawai Madhopur"));
            cityDetail.add(new CityDetail("528","29","Sikar"));
            cityDetail.add(new CityDetail("529","29","Sirohi"));
            cityDetail.add(new CityDetail("530","29","Tonk"));
            cityDetail.add(new CityDetail("531","29","Udaipur"));

        }else if (aCode==29) {
            // aCode 29 for state id "30", Sikkim: ids 532 to 535, 4 cities, list size 5.
            cityDetail.add(new CityDetail("532","30","East Sikkim"));
            cityDetail.add(new CityDetail("533","30","North Sikkim"));
            cityDetail.add(new CityDetail("534","30","South Sikkim"));
            cityDetail.add(new CityDetail("535","30","West Sikkim"));

        }else if (aCode==30) {
            // aCode 30 for state id "31", Tamil Nadu: ids 536 to 567, 32 cities, list size 33.
            cityDetail.add(new CityDetail("536","31","Ariyalur"));
            cityDetail.add(new CityDetail("537","31","Chennai"));
            cityDetail.add(new CityDetail("538","31","Coimbatore"));
            cityDetail.add(new CityDetail("539","31","Cuddalore"));
            cityDetail.add(new CityDetail("540","31","Dharmapuri"));
            cityDetail.add(new CityDetail("541","31","Dindigul"));
            cityDetail.add(new CityDetail("542","31","Erode"));
            cityDetail.add(new CityDetail("543","31","Kanchipuram"));
            cityDetail.add(new CityDetail("544","31","Kanyakumari"));
            cityDetail.add(new CityDetail("545","31","Karur"));
            cityDetail.add(new CityDetail("546","31","Krishnagiri"));
            cityDetail.add(new CityDetail("547","31","Madurai"));
            cityDetail.add(new CityDetail("548","31","Nagapattinam"));
            cityDetail.add(new CityDetail("549","31","Namakkal"));
            cityDetail.add(new CityDetail("550","31","Nilgiris"));
            cityDetail.add(new CityDetail("551","31","Perambalur"));
            cityDetail.add(new CityDetail("552","31","Pudukkottai"));
            cityDetail.add(new CityDetail("553","31","Ramanathapuram"));
            cityDetail.add(new CityDetail("554","31","Salem"));
            cityDetail.add(new CityDetail("555","31","Sivaganga"));
            cityDetail.add(new CityDetail("556","31","Thanjavur"));
            cityDetail.add(new CityDetail("557","31","Theni"));
            cityDetail.add(new CityDetail("558","31","Thoothukudi (Tuticorin)"));
            cityDetail.add(new CityDetail("559","31","Tiruchirappalli"));
            cityDetail.add(new CityDetail("560","31","Tirunelveli"));
            cityDetail.add(new CityDetail("561","31","Tiruppur"));
            cityDetail.add(new CityDetail("562","31","Tiruvallur"));
            cityDetail.add(new CityDetail("563","31","Tiruvannamalai"));
            cityDetail.add(new CityDetail("564","31","Tiruvarur"));
            cityDetail.add(new CityDetail("565","31","Vellore"));
            cityDetail.add(new CityDetail("566","31","Viluppuram"));
            cityDetail.add(new CityDetail("567","31","Virudhunagar"));

        }else if (aCode==31) {
            // aCode 31 for state id "32", Tripura: ids 568 to 571, 4 cities, list size 5.
            cityDetail.add(new CityDetail("568","32","Dhalai"));
            cityDetail.add(new CityDetail("569","32","North Tripura"));
            cityDetail.add(new CityDetail("570","32","South Tripura"));
            cityDetail.add(new CityDetail("571","32","West Tripura"));

        }else if (aCode==32) {
            // aCode 32 for state id "33", Uttar Pradesh: ids 572 to 642, 71 cities, list size 72,
            // the largest result this method returns. "Hamirpur" (603) shares its label with id
            // 224 in Himachal Pradesh.
            cityDetail.add(new CityDetail("572","33","Agra"));
            cityDetail.add(new CityDetail("573","33","Aligarh"));
            cityDetail.add(new CityDetail("574","33","Allahabad"));
            cityDetail.add(new CityDetail("575","33","Ambedkar Nagar"));
            cityDetail.add(new CityDetail("576","33","Auraiya"));
            cityDetail.add(new CityDetail("577","33","Azamgarh"));
            cityDetail.add(new CityDetail("578","33","Bagpat"));
            cityDetail.add(new CityDetail("579","33","Bahraich"));
            cityDetail.add(new CityDetail("580","33","Ballia"));
            cityDetail.add(new CityDetail("581","33","Balrampur"));
            cityDetail.add(new CityDetail("582","33","Banda"));
            cityDetail.add(new CityDetail("583","33","Barabanki"));
            cityDetail.add(new CityDetail("584","33","Bareilly"));
            cityDetail.add(new CityDetail("585","33","Basti"));
            cityDetail.add(new CityDetail("586","33","Bijnor"));
            cityDetail.add(new CityDetail("587","33","Budaun"));
            cityDetail.add(new CityDetail("588","33","Bulandshahr"));
            cityDetail.add(new CityDetail("589","33","Chandauli"));
            cityDetail.add(new CityDetail("590","33","Chitrakoot"));
            cityDetail.add(new CityDetail("591","33","Deoria"));
            cityDetail.add(new CityDetail("592","33","Etah"));
            cityDetail.add(new CityDetail("593","33","Etawah"));
            cityDetail.add(new CityDetail("594","33","Faizabad"));
            cityDetail.add(new CityDetail("595","33","Farrukhabad"));
            cityDetail.add(new CityDetail("596","33","Fatehpur"));
            cityDetail.add(new CityDetail("597","33","Firozabad"));
            cityDetail.add(new CityDetail("598","33","Gautam Buddha Nagar"));
            cityDetail.add(new CityDetail("599","33","Ghaziabad"));
            cityDetail.add(new CityDetail("600","33","Ghazipur"));
            cityDetail.add(new CityDetail("601","33","Gonda"));
            cityDetail.add(new CityDetail("602","33","Gorakhpur"));
            cityDetail.add(new CityDetail("603","33","Hamirpur"));
            cityDetail.add(new CityDetail("604","33","Hardoi"));
            cityDetail.add(new CityDetail("605","33","Hathras"));
            cityDetail.add(new CityDetail("606","33","Jalaun"));
            cityDetail.add(new CityDetail("607","33","Jaunpur"));
            cityDetail.add(new CityDetail("608","33","Jhansi"));
            cityDetail.add(new CityDetail("609","33","Jyotiba Phule Nagar"));
            cityDetail.add(new CityDetail("610","33","Kannauj"));
            cityDetail.add(new CityDetail("611","33","Kanpur Dehat"));
            cityDetail.add(new CityDetail("612","33","Kanpur Nagar"));
            cityDetail.add(new CityDetail("613","33","Kanshiram Nagar"));
            cityDetail.add(new CityDetail("614","33","Kaushambi"));
            cityDetail.add(new CityDetail("615","33","Kheri"));
            cityDetail.add(new CityDetail("616","33","Kushinagar"));
            cityDetail.add(new CityDetail("617","33","Lalitpur"));
            cityDetail.add(new CityDetail("618","33","Lucknow"));
            cityDetail.add(new CityDetail("619","33","Maharajganj"));
            cityDetail.add(new CityDetail("620","33","Mahoba"));
            cityDetail.add(new CityDetail("621","33","Mainpuri"));
            cityDetail.add(new CityDetail("622","33","Mathura"));
            cityDetail.add(new CityDetail("623","33","Mau"));
            cityDetail.add(new CityDetail("624","33","Meerut"));
            cityDetail.add(new CityDetail("625","33","Mirzapur"));
            cityDetail.add(new CityDetail("626","33","Moradabad"));
            cityDetail.add(new CityDetail("627","33","Muzaffarnagar"));
            cityDetail.add(new CityDetail("628","33","Pilibhit"));
            cityDetail.add(new CityDetail("629","33","Pratapgarh"));
            cityDetail.add(new CityDetail("630","33","Rae Bareli"));
            cityDetail.add(new CityDetail("631","33","Rampur"));
            cityDetail.add(new CityDetail("632","33","Saharanpur"));
            cityDetail.add(new CityDetail("633","33","Sant Kabir Nagar"));
            cityDetail.add(new CityDetail("634","33","Sant Ravidas Nagar (Bhadohi)"));
            cityDetail.add(new CityDetail("635","33","Shahjahanpur"));
            cityDetail.add(new CityDetail("636","33","Shrawasti"));
            cityDetail.add(new CityDetail("637","33","Siddharthnagar"));
            cityDetail.add(new CityDetail("638","33","Sitapur"));
            cityDetail.add(new CityDetail("639","33","Sonbhadra"));
            cityDetail.add(new CityDetail("640","33","Sultanpur"));
            cityDetail.add(new CityDetail("641","33","Unnao"));
            cityDetail.add(new CityDetail("642","33","Varanasi"));

        }else if (aCode==33) {
            // aCode 33 for state id "34", Uttarakhand: ids 643 to 654, 12 cities, list size 13.
            cityDetail.add(new CityDetail("643","34","Almora"));
            cityDetail.add(new CityDetail("644","34","Bageshwar"));
            cityDetail.add(new CityDetail("645","34","Chamoli"));
            cityDetail.add(new CityDetail("646","34","Champawat"));
            cityDetail.add(new CityDetail("647","34","Dehradun"));
            cityDetail.add(new CityDetail("648","34","Haridwar"));
            cityDetail.add(new CityDetail("649","34","Nainital"));
            cityDetail.add(new CityDetail("650","34","Pauri Garhwal"));
            cityDetail.add(new CityDetail("651","34","Rudraprayag"));
            cityDetail.add(new CityDetail("652","34","Tehri Garhwal"));
            cityDetail.add(new CityDetail("653","34","Udham Singh Nagar"));
            cityDetail.add(new CityDetail("654","34","Uttarkashi"));

        }else if (aCode==34) {
            // aCode 34 for state id "35", West Bengal, the last state position: ids 655 to 673, 19
            // cities, list size 20. Id 673 is the highest city id, so a new city appended to any
            // branch needs an id above 673 to stay unique.
            cityDetail.add(new CityDetail("655","35","Bankura"));
            cityDetail.add(new CityDetail("656","35","Bardhaman"));
            cityDetail.add(new CityDetail("657","35","Birbhum"));
            cityDetail.add(new CityDetail("658","35","Cooch Behar"));
            cityDetail.add(new CityDetail("659","35","Dakshin Dinajpur"));
            cityDetail.add(new CityDetail("660","35","Darjiling"));
            cityDetail.add(new CityDetail("661","35","Hooghly"));
            cityDetail.add(new CityDetail("662","35","Howrah"));
            cityDetail.add(new CityDetail("663","35","Jalpaiguri"));
            cityDetail.add(new CityDetail("664","35","Kolkata"));
            cityDetail.add(new CityDetail("665","35","Maldah"));
            cityDetail.add(new CityDetail("666","35","Murshidabad"));
            cityDetail.add(new CityDetail("667","35","Nadia"));
            cityDetail.add(new CityDetail("668","35","North 24 Parganas"));
            cityDetail.add(new CityDetail("669","35","Paschim Medinipur"));
            cityDetail.add(new CityDetail("670","35","Purba Medinipur"));
            cityDetail.add(new CityDetail("671","35","Puruliya"));
            cityDetail.add(new CityDetail("672","35","South 24 Parganas"));
            cityDetail.add(new CityDetail("673","35","Uttar Dinajpur "));

        }
        // Returns the list built in this call. Its size ranges from 1 (aCode outside 0 to 34) to
        // 72 (aCode 32), and the caller owns it, so changing it affects no other call's result.
        return cityDetail;
    }
}
