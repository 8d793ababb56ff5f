/*
 * Empty interface implemented by HttpJobSender; send is not part of it.
 */
package app.job

interface JobSender
