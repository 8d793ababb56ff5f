/*
 * Builds fixed lists of version-change entries, each made from three string resource IDs in
 * version, date, content order. getRecentChanges returns four entries and getAllChanges returns
 * thirty-one. Each call creates a new ArrayList, so a caller may change its result without
 * affecting later calls. Entries keep their insertion order. In VersionChangeAdapter, index 0 is
 * the only entry that can show the badge, and it also takes the first-item top margin.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange

import com.brivanix.kuaiya.filez.R

import java.util.ArrayList

object VersionChangeProvider {

    /**
     * Each constructor call passes the version string first, then the date, then the description.
     * Swapping two of them still compiles, because all three are plain Int resource IDs, but the
     * card then shows the texts in the wrong fields.
     */
    fun getRecentChanges(): ArrayList<VersionChangeInfo> {
        val list = ArrayList<VersionChangeInfo>()
        list.add(
            VersionChangeInfo(
                R.string.tm, R.string.tk,
                R.string.tl
            )
        )
        list.add(
            VersionChangeInfo(
                R.string.tj, R.string.th,
                R.string.ti
            )
        )
        list.add(
            VersionChangeInfo(
                R.string.tg, R.string.te,
                R.string.tf
            )
        )
        list.add(
            VersionChangeInfo(
                R.string.td, R.string.tb,
                R.string.tc
            )
        )
        return list
    }

    /**
     * Insertion order is display order, so a new entry meant to appear first must be added before
     * the current first add call.
     */
    fun getAllChanges(): ArrayList<VersionChangeInfo> {
        val list = ArrayList<VersionChangeInfo>()
        list.add(VersionChangeInfo(R.string.oa, R.string.o9, R.string.o_))
        list.add(VersionChangeInfo(R.string.o8, R.string.o6, R.string.o7))
        list.add(VersionChangeInfo(R.string.o5, R.string.o3, R.string.o4))
        list.add(VersionChangeInfo(R.string.od, R.string.ob, R.string.oc))
        list.add(VersionChangeInfo(R.string.ne, R.string.nc, R.string.nd))
        list.add(VersionChangeInfo(R.string.nb, R.string.n_, R.string.na))
        list.add(VersionChangeInfo(R.string.n9, R.string.n7, R.string.n8))
        list.add(VersionChangeInfo(R.string.n6, R.string.n4, R.string.n5))
        list.add(VersionChangeInfo(R.string.n3, R.string.n1, R.string.n2))
        list.add(VersionChangeInfo(R.string.nz, R.string.nx, R.string.ny))
        list.add(VersionChangeInfo(R.string.nw, R.string.nu, R.string.nv))
        list.add(VersionChangeInfo(R.string.nt, R.string.nr, R.string.ns))
        list.add(VersionChangeInfo(R.string.nq, R.string.no, R.string.np))
        list.add(VersionChangeInfo(R.string.nn, R.string.nl, R.string.nm))
        list.add(VersionChangeInfo(R.string.nk, R.string.ni, R.string.nj))
        list.add(VersionChangeInfo(R.string.nh, R.string.nf, R.string.ng))
        list.add(VersionChangeInfo(R.string.o2, R.string.o0, R.string.o1))
        list.add(VersionChangeInfo(R.string.mx, R.string.mv, R.string.mw))
        list.add(VersionChangeInfo(R.string.n0, R.string.my, R.string.mz))
        list.add(VersionChangeInfo(R.string.mr, R.string.mp, R.string.mq))
        list.add(VersionChangeInfo(R.string.mu, R.string.ms, R.string.mt))
        list.add(VersionChangeInfo(R.string.mo, R.string.mm, R.string.mn))
        list.add(VersionChangeInfo(R.string.ml, R.string.mj, R.string.mk))
        list.add(VersionChangeInfo(R.string.mf, R.string.md, R.string.me))
        list.add(VersionChangeInfo(R.string.mi, R.string.mg, R.string.mh))
        list.add(VersionChangeInfo(R.string.m_, R.string.m8, R.string.m9))
        list.add(VersionChangeInfo(R.string.mc, R.string.ma, R.string.mb))
        list.add(VersionChangeInfo(R.string.m7, R.string.m5, R.string.m6))
        list.add(VersionChangeInfo(R.string.m1, R.string.lz, R.string.m0))
        list.add(VersionChangeInfo(R.string.m4, R.string.m2, R.string.m3))
        list.add(VersionChangeInfo(R.string.ly, R.string.lw, R.string.lx))
        return list
    }
}
