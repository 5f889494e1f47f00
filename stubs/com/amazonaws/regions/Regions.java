// Stand-in for the AWS SDK's com.amazonaws.regions.Regions: the regions the app names.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1,
    US_EAST_2
}
