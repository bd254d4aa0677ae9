/*
 * Orders companies by ascending space, breaking ties by ascending position; equal space and equal
 * position compare as 0.
 */
package com.zalsalix.company_service;

import java.util.Comparator;

public class CompanyComparator implements Comparator<Company> {

    @Override
    public int compare(Company company1, Company company2) {
        double space1 = company1.getSpace();
        double space2 = company2.getSpace();
        // Stays -1 when space1 is smaller than space2.
        int result = -1;
        if (space1 > space2) {
            result = 1;
        } else if (space1 == space2) {
            int p1 = company1.getPosition();
            int p2 = company2.getPosition();
            if(p1 > p2){
                return 1;
            }else{
               if(p1 == p2){
                   return 0;
               }else{
                   return -1;
               }
            }
        } else {
            result = -1;
        }
        return result;
    }
}
