package dalravan.mapping

import dalravan.Dalravan
import garmelor.DalravanResponse

open class DalravanMapper {

    open fun toDalravanConfig(dalravanResponse: DalravanResponse): Dalravan {
        val logos = dalravanResponse.logo
        val colors = dalravanResponse.colors

        // A missing colors or logo block makes every field from that block null rather than
        // failing. Arguments are positional and must keep the Dalravan constructor order.
        return Dalravan(
            colors?.primary,
            colors?.secondary,
            colors?.tertiary,
            colors?.success,
            colors?.caution,
            colors?.warning,
            colors?.danger,
            logos?.primaryLogoSmall,
            logos?.primaryLogoLarge,
            logos?.secondaryLogoOnLightLarge,
            logos?.secondaryLogoOnDarkLarge,
            logos?.poweredByVendorOnLight,
            logos?.poweredByVendorOnDark,
            logos?.titleBarLogoOnLight,
            logos?.titleBarLogoOnDark,
            dalravanResponse.scanButton
        )
    }
}
